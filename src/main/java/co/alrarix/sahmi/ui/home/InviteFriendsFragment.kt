/*
 * Shows a screen of invitation slots filled from the view model's config LiveData, and receives
 * the results of invite requests through the NetworkListener callbacks. onCreateView binds
 * HomeViewModel and registers the fragment as its network listener. onStart then calls initMain,
 * which sets up the app bar and recycler view each time but attaches the config observer and the
 * picked-contact listener only once, guarded by isEventInitialized. A number posted on the event
 * bus is written into the row whose index is held in the companion's contactRequestIndexValue.
 */
package co.alrarix.sahmi.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentInviteFriendsBinding
import co.alrarix.sahmi.model.ErrorModel
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.Coroutines
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class InviteFriendsFragment : Fragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    companion object {
        val REQUEST_SELECT_PHONE_NUMBER = 33
        // Lives in the companion, so it is shared by all instances; -1 means no row is waiting for
        // a contact, and the event handler ignores picks while it holds -1.
        var contactRequestIndexValue = -1
    }
    /**
     * Set once both observers are attached; since it is an instance field, a new fragment instance
     * attaches them again.
     */
    var isEventInitialized = false
    private lateinit var viewModel: HomeViewModel
    /**
     * Request id handed to each slot item and matched in onSuccess to show the server's reply.
     */
    private val reqInviteFriend = 1
    /**
     * Kept as a field so the same slots are reused when onStart runs again on a recreated view.
     */
    var adapterInvite = GroupAdapter<ViewHolder>()

    override fun onStarted(requestId : Int) {
        showLoadingPanel()
    }

    /**
     * Every success hides the loading panel, but only reqInviteFriend is handled: its data is cast
     * to ErrorModel and the message is shown as an info alert.
     */
    override fun <T> onSuccess(data: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        when (requestId) {
            reqInviteFriend -> {
                data as ErrorModel
                MessageAlert.showMessage(data.message, MessageAlert.Status.I)
            }
        }
    }

    /**
     * Failure only hides the panel; the message is not shown to the user.
     */
    override fun onFailure(requestId : Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory: ViewModelsFactory.InviteFriendsFragmentFactory by instance()
        val binding = DataBindingUtil.inflate<FragmentInviteFriendsBinding>(
            inflater,R.layout.fragment_invite_friends, container, false).apply {
            // The view model is assigned inside apply, so it exists before binding.viewmodel is
            // set below.
            viewModel = ViewModelProviders.of(this@InviteFriendsFragment, factory).get(HomeViewModel::class.java)
            lifecycleOwner = this@InviteFriendsFragment
        }
        viewModel.also { vm ->
            binding.viewmodel = vm
            // Routes the view model's onStarted, onSuccess and onFailure calls to this fragment.
            vm.networkListener = this
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart; the config observer is added only on the first.
        initMain()
    }

    private fun initMain() {
        if (!isEventInitialized) viewModel.config.observe(this, androidx.lifecycle.Observer { config ->

            val tv = requireView().findViewById<TextView>(R.id.tvMainContent)
            tv.text = config.appConfig.appStrings.invitePage

            val tvCount = requireView().findViewById<TextView>(R.id.tvInvitedCount)
            // The label shows the number of invites made so far against config.user.inviteCount.
            tvCount.text = "تعداد افراد دعوت شده " + config.userInvite.size + " از " + config.user.inviteCount

            // Slots are built only on the first emission, and later emissions just refresh the
            // rows, so a changed inviteCount adds or removes no slots. With inviteCount 3 and 2
            // invites, three items are added; the first two get data and the third keeps null.
            if (adapterInvite.itemCount == 0) {
                for (i in 0 until config.user.inviteCount)
                    adapterInvite.add(ListInviteAdapter(viewModel, null,reqInviteFriend,requireActivity()))

                var i: Int = 0
                for (inv in config.userInvite) {
                    (adapterInvite.getItem(i) as ListInviteAdapter).data = inv
                    i++
                }
                adapterInvite.notifyDataSetChanged()
            } else {
                adapterInvite.notifyDataSetChanged()
            }
        })

        val title = requireView().findViewById<TextView>(R.id.appBarTitle)
        title.text = "ارسال دعوتنامه"

        val btnSearch = requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch)
        btnSearch.gone()

        val btnBack = requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack)
        btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcInviteList)
        recyclerView.adapter = adapterInvite

        // The picked-contact listener is registered only once per fragment instance
        if (!isEventInitialized) {
            isEventInitialized = true
            LiveEventBus.get(Constant.EVENT_CONTACT_PICKED, String::class.java).observe(this, androidx.lifecycle.Observer { number ->
                if (adapterInvite.itemCount > 0 && contactRequestIndexValue != -1) {
                    Coroutines.main {
                        (adapterInvite.getItem(contactRequestIndexValue) as ListInviteAdapter).etValueOverride = (
                            number
                        )
                        // Only the picked row is rebound, so the other slots keep their state.
                        adapterInvite.notifyItemChanged(contactRequestIndexValue)
                    }
                }
            })
        }
    }

}

/*
 * Shows messages in four tabs over one shared RecyclerView, swapping which GroupAdapter the list
 * holds when a tab is selected. The fragment is its view model's NetworkListener: it requests
 * messages once the view exists and kodal pages on demand, and the request id echoed in each
 * callback decides whether updateNormalList or updateKodalList handles the result. Each adapter
 * has an unfiltered backing list, so the search box can rebuild every adapter from those lists on
 * each keystroke. Kodal pages pile up, and kodalCurrentPage with kodalRequestInProgress lets the
 * tab button and the scroll listener ask for the next page without overlapping requests.
 */
package co.alrarix.sahmi.ui.messages

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentMessagesBinding
import co.alrarix.sahmi.model.KodalResponseModel
import co.alrarix.sahmi.model.KodalResponseModelItem
import co.alrarix.sahmi.model.Messages
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.ui.stockInfo.ListKodalAdapter
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel

import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class MessagesFragment : Fragment(), KodeinAware, NetworkListener {

    /**
     * Created in onCreateView, so anything that touches it must run after that, as initMain does
     * from onViewCreated.
     */
    private lateinit var viewModel: MessagesViewModel
    override val kodein: Kodein by kodein()
    /**
     * One adapter per tab; updatePageType decides which one listMessages shows, and the others
     * keep their items while hidden.
     */
    private var adapterSystem = GroupAdapter<ViewHolder>()
    private var adapterMarket = GroupAdapter<ViewHolder>()
    private var adapterPrivate = GroupAdapter<ViewHolder>()
    private var adapterKodal = GroupAdapter<ViewHolder>()
    /**
     * Unfiltered copies of what each adapter was last filled with; the search watcher rebuilds the
     * adapters from these, so they must be kept in step with every load.
     */
    private var marketOriginalData      = ArrayList<Messages.Items.Message>()
    private var privateOriginalData     = ArrayList<Messages.Items.Message>()
    private var systemOriginalData      = ArrayList<Messages.Items.Message>()
    /**
     * Only ever grows: updateKodalList appends each page and nothing here clears it, so it holds
     * every kodal page loaded so far.
     */
    private var kodalOriginalData       = ArrayList<KodalResponseModelItem>()

    /**
     * Passed to the view model with each request and handed back in onStarted, onSuccess and
     * onFailure, which route the result by it.
     */
    private val reqGetMessages = 1
    private val reqGetKodals = 2

    /**
     * The tab now on screen, set by updatePageType; the scroll listener reads it so that paging
     * only happens on tab 4. Starting at 3 makes the first screen the private tab.
     */
    private var activeTab = 3

    /**
     * Set only when a kodal request starts and cleared on its success or on any failure, so at
     * most one kodal page is being fetched at a time.
     */
    private var kodalRequestInProgress = false
    /**
     * The next kodal page to ask for. It starts at 1 and updateKodalList raises it after each
     * successful page, so after pages 1 and 2 have loaded it is 3.
     */
    private var kodalCurrentPage = 1

    override fun onStarted(requestId: Int) {
        showLoadingPanel()

        // Message requests also show the loading panel but leave this flag alone, so they never
        // block kodal paging.
        if (requestId == reqGetKodals) kodalRequestInProgress = true
    }

    override fun <T : Any?> onSuccess(data: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        if (requestId == reqGetMessages ) {
            // The cast relies on the view model delivering a Messages for reqGetMessages and a
            // KodalResponseModel for reqGetKodals; any other type throws a ClassCastException
            // here.
            updateNormalList(data as Messages)
        } else if (requestId == reqGetKodals) {
            kodalRequestInProgress = false
            updateKodalList(data as KodalResponseModel)
        }
    }

    override fun onFailure(requestId: Int, errorMessage: String?) {
        // Cleared for every request id, so a failed message load also frees the kodal button and
        // the scroll listener to request again; the page number is not advanced, and the same page
        // is asked for next time.
        kodalRequestInProgress = false
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resolved lazily from the Kodein container on first use, which is the ViewModelProviders
        // call just below.
        val factory: ViewModelsFactory.MessagesFactory by instance()

        val binding: FragmentMessagesBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_messages,container,false)

        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        viewModel = ViewModelProviders.of(this,factory).get(MessagesViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        // Must be set before initMain issues the first request, otherwise the results would not
        // reach onStarted, onSuccess and onFailure.
        viewModel.networkListener = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here and not in onCreateView because every step uses requireView(), which only
        // works once onCreateView has returned the root view.
        initMain()

    }

    private fun initMain() {
        // The adapters are still empty at this point, so this shows the not-found container, which
        // the hide() below then undoes until data arrives.
        updatePageType(activeTab)
        initListeners()

        requireView().findViewById<TextView>(R.id.appBarTitle).text = "لیست پیام ها"
        requireView().findViewById<AppCompatImageView>(R.id.appBarImgTitle)
            .setImageResource(R.drawable.ic_envelope)

        requireView().findViewById<LinearLayout>(R.id.containerNotFound).hide()

        // Only messages are fetched on start; kodal items wait until the kodal tab is tapped.
        viewModel.getMessagesRemote(reqGetMessages)
    }

    // Tabs: 1 system, 2 market, 3 private, 4 kodal
    private fun updatePageType(tabId: Int) {
        // Every branch follows one pattern: the chosen tab gets dark text (#1c202c) on a green
        // background (#08d8a6) while the other three get white text on the dark colour; the list
        // animates for 300 ms, sliding in from the left for tab 1, from the right for tab 3, and
        // fading in for tabs 2 and 4.
        when (tabId) {
            1 -> {
                requireView().findViewById<RecyclerView>(R.id.listMessages).adapter =
                    adapterSystem
                requireView().findViewById<TextView>(R.id.btnType1)
                    .setTextColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setTextColor(Color.parseColor("#ffffff"))

                requireView().findViewById<TextView>(R.id.btnType1)
                    .setBackgroundColor(Color.parseColor("#08d8a6"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                YoYo.with(Techniques.SlideInLeft)
                    .duration(300)
                    .playOn(requireView().findViewById<RecyclerView>(R.id.listMessages))

                if (adapterSystem.itemCount == 0) {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
                }
            }
            2 -> {
                requireView().findViewById<RecyclerView>(R.id.listMessages).adapter =
                    adapterMarket
                requireView().findViewById<TextView>(R.id.btnType1)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setTextColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setTextColor(Color.parseColor("#ffffff"))

                requireView().findViewById<TextView>(R.id.btnType1)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setBackgroundColor(Color.parseColor("#08d8a6"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(requireView().findViewById<RecyclerView>(R.id.listMessages))

                if (adapterMarket.itemCount == 0) {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
                }
            }
            3 -> {
                requireView().findViewById<RecyclerView>(R.id.listMessages).adapter =
                    adapterPrivate
                requireView().findViewById<TextView>(R.id.btnType1)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setTextColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setTextColor(Color.parseColor("#ffffff"))

                requireView().findViewById<TextView>(R.id.btnType1)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setBackgroundColor(Color.parseColor("#08d8a6"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                YoYo.with(Techniques.SlideInRight)
                    .duration(300)
                    .playOn(requireView().findViewById<RecyclerView>(R.id.listMessages))

                if (adapterPrivate.itemCount == 0) {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
                }
            }
            4 -> {
                requireView().findViewById<RecyclerView>(R.id.listMessages).adapter =
                    adapterKodal
                requireView().findViewById<TextView>(R.id.btnType1)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setTextColor(Color.parseColor("#ffffff"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setTextColor(Color.parseColor("#1c202c"))

                requireView().findViewById<TextView>(R.id.btnType1)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType2)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnType3)
                    .setBackgroundColor(Color.parseColor("#1c202c"))
                requireView().findViewById<TextView>(R.id.btnKodal)
                    .setBackgroundColor(Color.parseColor("#08d8a6"))
                YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(requireView().findViewById<RecyclerView>(R.id.listMessages))

                if (adapterKodal.itemCount == 0) {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
                }
            }
        }

        // Runs for any tabId, including values the when does not match, in which case the adapter
        // and colours stay as they were while activeTab still takes the new value.
        if (requireView().findViewById<RecyclerView>(R.id.listMessages).adapter?.itemCount == 0) {
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
        }

        // Assigned last, after the list already shows the new adapter, so the scroll listener
        // never sees a tab number that does not match the adapter on screen.
        activeTab = tabId
    }

    /**
     * Replaces all three message tabs at once; kodal data is untouched. Each message is added both
     * to its adapter and to the backing list that the search watcher filters.
     */
    private fun updateNormalList(data: Messages) {
        adapterSystem.clear()
        adapterMarket.clear()
        adapterPrivate.clear()

        systemOriginalData.clear()
        marketOriginalData.clear()
        privateOriginalData.clear()

        data.items.market.forEach {
            adapterMarket.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
            marketOriginalData.add(it)
        }
        data.items.privateMessages.forEach {
            adapterPrivate.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
            privateOriginalData.add(it)
        }
        data.items.system.forEach {
            systemOriginalData.add(it)
            adapterSystem.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
        }

        // Checks whichever adapter is on screen, so if the kodal tab is active a message load
        // leaves the empty view tracking kodal items.
        if (requireView().findViewById<RecyclerView>(R.id.listMessages).adapter?.itemCount == 0) {
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
        }
    }

    private fun initListeners() {
        viewModel.messages.observe(viewLifecycleOwner, Observer {
        })

        // Opening search reveals the search bar, hides the search icon and raises the keyboard on
        // the search field.
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.containerSearch).show()
            requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()
            KeyboardUtils.showSoftInput(requireView().findViewById<EditText>(R.id.etAppBarSearch))
        }

        // Closing only hides the bar; the text stays in the field, so the lists remain filtered by
        // it.
        requireView().findViewById<AppCompatImageView>(R.id.appBarCloseSearch).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.containerSearch).gone()
            requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).show()
        }

        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack).setOnClickListener {
            findNavController().navigateUp()
        }

        // The three message tabs only switch the visible adapter; they never request data.
        requireView().findViewById<TextView>(R.id.btnType1).setOnClickListener {
            updatePageType(1)
        }

        requireView().findViewById<TextView>(R.id.btnType2).setOnClickListener {
            updatePageType(2)
        }

        requireView().findViewById<TextView>(R.id.btnType3).setOnClickListener {
            updatePageType(3)
        }

        requireView().findViewById<TextView>(R.id.btnKodal).setOnClickListener {
            // Every tap requests kodalCurrentPage, which after the first load is the next unseen
            // page. Tapping the tab again therefore appends another page rather than reloading the
            // first. A tap while a page is still loading asks for nothing more.
            if (!kodalRequestInProgress)
                // Sent before updatePageType(4), so the request goes out even when the tab is
                // already the active one.
                viewModel.getKodalsRemote(kodalCurrentPage,reqGetKodals)

            updatePageType(4)
        }

        // All work happens in onTextChanged; the other two callbacks are empty.
        requireView().findViewById<EditText>(R.id.etAppBarSearch).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Read from the field itself rather than from s; both hold the same new text at
                // this point.
                val query = requireView().findViewById<EditText>(R.id.etAppBarSearch).text.toString()

                // All four adapters are rebuilt, not just the visible one, so every tab matches
                // the query when the user switches to it.
                adapterSystem.clear()
                adapterMarket.clear()
                adapterPrivate.clear()
                adapterKodal.clear()

                // An empty query restores every item from the backing lists in their stored order.
                if (query.isEmpty()) {
                    marketOriginalData.forEach {
                        adapterMarket.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
                    }
                    privateOriginalData.forEach {
                        adapterPrivate.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
                    }
                    systemOriginalData.forEach {
                        adapterSystem.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
                    }
                    kodalOriginalData.forEach {
                        adapterKodal.add(ListKodalAdapter(it, requireActivity()))
                    }
                } else {
                    // String.contains is case-sensitive here, so the query "Buy" matches a title
                    // containing "Buy" but not one containing "buy". Messages match on description
                    // or title.
                    marketOriginalData.forEach {
                        if (it.description.contains(query) || it.title.contains(query)) {
                            adapterMarket.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
                        }
                    }
                    privateOriginalData.forEach {
                        if (it.description.contains(query) || it.title.contains(query)) {
                            adapterPrivate.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
                        }
                    }

                    systemOriginalData.forEach {
                        if (it.description.contains(query) || it.title.contains(query)) {
                            adapterSystem.add(ListMessagesAdapter(it, activity = requireActivity(), viewModel = viewModel))
                        }
                    }

                    // Kodal items match on title or symbol instead, so typing a symbol finds its
                    // entries.
                    kodalOriginalData.forEach {
                        if (it.title.contains(query) || it.symbol.contains(query)) {
                            adapterKodal.add(ListKodalAdapter(it, requireActivity()))
                        }
                    }
                }
                // Judged on the adapter on screen only; a query that matches nothing in the
                // current tab shows the not-found container even if other tabs have hits.
                if (requireView().findViewById<RecyclerView>(R.id.listMessages).adapter?.itemCount == 0) {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })

        // Loads the next kodal page at the bottom of the list while no search is active
        requireView().findViewById<RecyclerView>(R.id.listMessages).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            // canScrollVertically(1) is false once the list cannot move further down, including
            // when it is shorter than the screen. RecyclerView also calls onScrolled with zero
            // deltas after layout changes, so a short kodal list can fetch the next page without
            // any gesture.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if (!recyclerView.canScrollVertically(1) &&
                    activeTab == 4 && !kodalRequestInProgress) {

                    val query = requireView().findViewById<EditText>(R.id.etAppBarSearch).text.toString()
                    // No paging while searching, because new pages would be filtered and could
                    // leave the user at the bottom with nothing added.
                    if (query.isEmpty()) {
                        viewModel.getKodalsRemote(kodalCurrentPage, reqGetKodals)
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Appends one page to the kodal data; nothing is cleared, so items arrive in the order their
     * pages were loaded.
     */
    private fun updateKodalList(data: KodalResponseModel) {
        // Raised before the items are added, on every success, even when the page is empty; after
        // page 1 arrives the next request asks for page 2.
        kodalCurrentPage++

        val query = requireView().findViewById<EditText>(R.id.etAppBarSearch).text.toString()
        // Every item reaches kodalOriginalData whether or not it matches the search text, so
        // clearing the query later brings back the full set.
        data.forEach { item ->

            kodalOriginalData.add(item)

            // While a search is active, only matching items join the shown list.
            if (query.isEmpty() || item.title.contains(query) || item.symbol.contains(query))
                adapterKodal.add(ListKodalAdapter(item, requireActivity()))
        }
        // The empty view follows the adapter that is on screen.
        if (requireView().findViewById<RecyclerView>(R.id.listMessages).adapter?.itemCount == 0) {
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).gone()
        }
    }
}

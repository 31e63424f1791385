/*
 * Screen for buying a subscription. onCreateView builds the view model through a factory taken
 * from Kodein and registers the fragment as its NetworkListener. onViewCreated then observes the
 * config LiveData, which fills the remaining-days status and the list of active plans. Tapping a
 * plan reveals the picked-plan panel and points the pay button at viewModel.payment with
 * reqPayment, and the listener callbacks toggle the loading panel and open the returned payment
 * URL.
 */
package co.alrarix.sahmi.ui.subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentBuySubscriptionBinding
import co.alrarix.sahmi.model.Payment
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.MessageAlert

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.fragment_buy_subscription.view.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import java.text.SimpleDateFormat

class SubscriptionFragment : Fragment(), KodeinAware, NetworkListener {

    private lateinit var viewModel: SubscriptionViewModel
    override val kodein by kodein()
    var adapter = GroupAdapter<ViewHolder>()
    /**
     * Request id sent with payment and matched in onSuccess to pick out payment responses.
     */
    val reqPayment = 1

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    /**
     * Only responses tagged reqPayment are handled: data is cast to Payment, its message shown as
     * a success alert and its url opened with ACTION_VIEW, which hands it to whatever app can view
     * it, such as a browser.
     */
    override fun <T : Any?> onSuccess(data: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        if (requestId == reqPayment) {
            val payment = data as Payment
            MessageAlert.showMessage(payment.message.toString(), MessageAlert.Status.S)
            val url = payment.url
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }

    /**
     * A failure only clears the loading panel, and the message is not shown here.
     */
    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The factory is resolved from this fragment's kodein through the instance delegate.
        val factory: ViewModelsFactory.SubscriptionFactory by instance()

        val binding: FragmentBuySubscriptionBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_buy_subscription, container, false)
        viewModel = ViewModelProviders.of(this, factory).get(SubscriptionViewModel::class.java)
        binding.viewmodel = viewModel
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        // The view model forwards this listener to repository payment calls, which is how the
        // callbacks above are reached.
        viewModel.networkListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }

    private fun initMain() {
        initListeners()
        gone(view!!.appBarBtnSearch)
        view!!.appBarTitle.text = "خرید اشتراک"
        view!!.appBarImgTitle.setImageResource(R.drawable.ic_home_action_4)

        viewModel.getConfig().observe(this, Observer {
            // The status starts as the free label and is replaced only when a positive
            // remaining-day count is computed.
            view!!.tvCurrentStatus.text="(رایگان)"
            if(!it.user.subscriptionExpiredDate.isNullOrEmpty()){
                try {

                    // Both the server date and the expiry date are parsed with this pattern, and
                    // any parse failure throws into the catch below, leaving the free label.
                    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    val dateServer=formatter.parse(it.appConfig.serverDate);

                    val userEndDate= it.user.subscriptionExpiredDate

                     val date = formatter.parse(userEndDate);

                    // whole days left until the subscription expires, measured from the server date
                    val differenceInMillis = date.time - dateServer.time
                    val seconds = 60L
                    val milliSecondsInADay: Long = 1000 * seconds * seconds * 24
                    // Integer division drops partial days: an expiry 2 days and 5 hours after the
                    // server date gives 190,800,000 ms / 86,400,000 = 2, while anything under one
                    // day gives 0 and keeps the free label.
                    val differenceInDays = differenceInMillis / milliSecondsInADay
                    val millisLeft = differenceInMillis % milliSecondsInADay
                    if (differenceInDays > 0) {
                        view!!.tvCurrentStatus.text="($differenceInDays روز مانده)"
                    }


                }
                catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Clearing first stops each new config emission from appending duplicate rows.
            adapter.clear()
            for (sub in it.appConfig.subscriptions){
                if (sub.isActive)
                adapter.add(ListAdapter(sub))
            }
            // Each tap replaces the pay button's listener, so payment always uses the most
            // recently picked plan.
            adapter.setOnItemClickListener { item, _ ->
                val sub = (item as ListAdapter).data
                view!!.btnStartPay.setOnClickListener {
                    viewModel.payment(sub.id, reqPayment)
                }
                view!!.tvPayAmount.text = "مبلغ پرداختی: ${sub.totalAmount.toCurrencyFormat()} تومان"
                show(view!!.clPickedPlan)
                YoYo.with(Techniques.SlideInUp).duration(250).playOn(view!!.clPickedPlan)
            }
        })
        // The adapter is attached once, and later config emissions only change its contents.
        view!!.listSubscriptions.adapter = adapter
    }

    private fun initListeners() {
        view!!.appBarBtnBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }


}

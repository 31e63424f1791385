/*
 * Shows the user's price alerts in a list, with a switch for initial-release alerts and a button
 * that opens the add-alert dialog. onCreateView must run first, because it creates the shared
 * HomeViewModel and registers this fragment as its NetworkListener. Each onStart then calls
 * initMain, which wires the views and asks the view model for the alerts. Results come back
 * through onStarted, onSuccess and onFailure, tagged with the request ids below. A loaded list is
 * kept in alertsList and rebuilt into adapterAlerts. Each row calls back into deleteAlert or
 * updateAlertStatus.
 */
package co.alrarix.sahmi.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentAlertsBinding
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AlertsFragment : Fragment() ,NetworkListener, KodeinAware {

    override val kodein by kodein()
    private lateinit var viewModel: HomeViewModel
    private var refreshEventInitialized = false

    /**
     * These ids are passed to every view model request and come back in the listener callbacks, so
     * each result can be matched to the request that caused it.
     */
    private var reqGetAlerts = 1
    private var reqDeleteAlert = 2
    private var reqUpdateAlert = 3
    private var reqSetInitialRelease = 4
    private var adapterAlerts: GroupAdapter<ViewHolder> = GroupAdapter()
    /**
     * The last loaded list, in reversed order. deleteAlert removes items by position from this
     * list, so row indexes must follow this same order.
     */
    private var alertsList = Alerts()

    override fun onStarted(requestId: Int) {
        // Toggling an alert's status runs quietly, without the loading panel.
        if(requestId != reqUpdateAlert)
            showLoadingPanel()
    }

    override fun <T : Any?> onSuccess(data: T,requestId:Int,extra:Any?) {
        hideLoadingPanel()
        // Only the alerts request needs its result. Every other success just hides the panel. The
        // items are reversed in place before they are shown.
        if(requestId == reqGetAlerts){
            alertsList = data as Alerts
            alertsList.items.reverse()
            updateAlertsList(alertsList)
        }
    }

    override fun onFailure(requestId: Int,message: String?) {
        hideLoadingPanel()
        // A failed delete reloads the list, so the alert that is still on the server shows again.
        if(requestId == reqDeleteAlert)
            viewModel.getAlerts(reqGetAlerts)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory : ViewModelsFactory.HomeFactory by instance()
        val binding: FragmentAlertsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_alerts, container, false)
        viewModel = ViewModelProviders.of(this,factory).get(HomeViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        viewModel.networkListener = this
        return binding.root
    }

    /**
     * This runs on every start, so listeners are set again and the alerts are fetched again each
     * time the fragment becomes visible. It needs the view to exist.
     */
    private fun initMain() {
        view!!.findViewById<TextView>(R.id.appBarTitle).text = "هشدارهای من"
        view!!.findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()
        view!!.findViewById<AppCompatImageView>(R.id.appBarBtnBack).setOnClickListener {
            findNavController().navigateUp()
        }
        view!!.findViewById<RecyclerView>(R.id.rcAlertsList).adapter = adapterAlerts
        view!!.findViewById<LinearLayout>(R.id.containerNotFound).hide()
        view!!.findViewById<ExtendedFloatingActionButton>(R.id.btnAddNewAlert).postDelayed({
            YoYo.with(Techniques.ZoomIn).interpolate(DecelerateInterpolator()).duration(120).playOn(view!!.findViewById<ExtendedFloatingActionButton>(R.id.btnAddNewAlert))

        }, 100)
        view!!.findViewById<ExtendedFloatingActionButton>(R.id.btnAddNewAlert).setOnClickListener {
            findNavController().navigate(R.id.addAlertDialog)
        }

        // The flag keeps the event-bus observer from being registered more than once across
        // starts. Each force-refresh event empties the list and fetches it again.
        if(!refreshEventInitialized){
            refreshEventInitialized = true
            LiveEventBus
                .get<Any>(Constant.EVENT_FORCE_REFRESH_ALERT)
                .observe(this, Observer<Any> {
                    adapterAlerts.clear()
                    viewModel.getAlerts(reqGetAlerts)
                })
        }

        viewModel.getAlerts(reqGetAlerts)

        // Tapping a row opens the add-alert dialog with that alert passed as JSON under "DATA".
        // The cast assumes that every item in the adapter is a ListAlertsAdapter.
        adapterAlerts.setOnItemClickListener { item, _ ->
            findNavController().navigate(R.id.addAlertDialog,bundleOf("DATA" to Gson().toJson((item as ListAlertsAdapter).data)))
        }

        // Setting isChecked here also fires the change listener below when the value differs,
        // which sends setInitialRelease with the value just read. The observer of the last start
        // is removed first, so they do not pile up.
        viewModel.config.removeObservers(this)
        viewModel.config.observe(this,Observer {config ->
            view!!.findViewById<Switch>(R.id.swFirstRelease).isChecked = config.user.isActiveTickerInitialRelease

        })

        // The switch state is sent to the server as 1 for on and 0 for off.
        view!!.findViewById<Switch>(R.id.swFirstRelease).setOnCheckedChangeListener{_,isChecked ->
            if(isChecked)
               viewModel.setInitialRelease(1,reqSetInitialRelease)
            else
                viewModel.setInitialRelease(0,reqSetInitialRelease)
        }

    }

    /**
     * The rows are rebuilt from scratch. The ticker and the alert field type are each null when
     * the view model has not loaded them or has no match. The index passed to each row is its
     * position in data.items, for example 0 for the first shown alert.
     */
    private fun updateAlertsList(data: Alerts) {
        adapterAlerts.clear()
        data.items.forEachIndexed { index, item ->
            val ticker = viewModel.tickers.value?.items?.firstOrNull { it.id == item.tickerId }
            // the alert field type is the part of the action after the ':'
            val alertField = viewModel.config.value?.appConfig?.alertFieldType?.firstOrNull { it.value == item.action.split(":")[1] }
            adapterAlerts.add(ListAlertsAdapter(item,ticker,alertField,index,this))
        }
        // With no alerts, the not-found panel is shown in place of the list.
        if(adapterAlerts.itemCount == 0)
            view?.findViewById<LinearLayout>(R.id.containerNotFound)?.show()
        else
            view?.findViewById<LinearLayout>(R.id.containerNotFound)?.hide()
    }

    override fun onStart() {
        super.onStart()
        initMain()
    }

    /**
     * The alert is removed from the screen before the server answers. If the delete fails,
     * onFailure reloads the list.
     */
    fun deleteAlert(alertId:Int,index:Int){
        alertsList.items.removeAt(index)
        updateAlertsList(alertsList)
        viewModel.deleteAlert(alertId,reqDeleteAlert)
    }

    /**
     * The list on screen is left unchanged here, and onStarted shows no loading panel for this
     * request.
     */
    fun updateAlertStatus(alertId:Int,tickerId:Int,action:String,status:Boolean){
        viewModel.updateAlert(alertId,tickerId,action, status,reqUpdateAlert)
    }

}

/*
 * Bottom sheet that lists a ticker's alerts, read from the JSON strings "DATA" and "TICKER" in its
 * arguments. onCreateView binds StockInfoViewModel and registers the dialog as its network
 * listener. On each onStart, initMain rebuilds the Groupie adapter with one ListAlertsAdapter row
 * per alert, and then the sheet is expanded. Rows call back into deleteAlert and
 * updateAlertStatus, and a success for either request broadcasts a force-refresh event over
 * LiveEventBus. The add button and row clicks dismiss the sheet and navigate to addAlertDialog.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogAlertsListBinding
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.dialog_alerts_list.view.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AlertsListDialog : BottomSheetDialogFragment(), KodeinAware, NetworkListener {

    /**
     * Request ids that let onSuccess tell a delete or update apart from other requests.
     */
    private var reqDeleteAlert = 2
    private var reqUpdateAlert = 3

    override val kodein by kodein()
    private lateinit var viewModel: StockInfoViewModel
    private var isLoading: Boolean = false

    var bottomSheetInternal: View? = null
    private var adapterList = GroupAdapter<ViewHolder>()
    private var activeAlerts = Alerts()
    /**
     * Stays null until the arguments are read, so it also marks whether they have been parsed.
     */
    private var activeTicker: TickerDetails.Ticker? = null
    // Navigation 2.3 pops the top entry when a dismissed dialog stops, which would close the next
    // dialog; popping this one through the navigator as part of the navigation avoids that.
    private val popThis = navOptions { popUpTo(R.id.alertsListDialog) { inclusive = true } }

    override fun onStarted(requestId: Int) {
        showLoadingPanel(this)
        isLoading = true
    }

    /**
     * Other request ids only hide the loading panel.
     */
    override fun <T> onSuccess(response: T, requestId: Int, metaData: Any?) {
        if (requestId == reqUpdateAlert || requestId == reqDeleteAlert)
            LiveEventBus.get<Boolean>(Constant.EVENT_FORCE_REFRESH_ALERT).broadcast(true, true, true)
        hideLoadingPanel(this)
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel(this)
        isLoading = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val factory : ViewModelsFactory.StockInfoFactory by instance()
        val binding = DataBindingUtil
            .inflate<DialogAlertsListBinding>(inflater, R.layout.dialog_alerts_list,
                container, false)
        viewModel = ViewModelProviders.of(this, factory)
            .get(StockInfoViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // View model requests report back through onStarted, onSuccess and onFailure here.
        viewModel.networkListener = this
        return binding.root
    }

    /**
     * Does nothing if the inflated view's parent is not a ViewGroup.
     */
    private fun initMain(dialog: BottomSheetDialog) {
        val rootView = this.requireView()
        val parentRoot = rootView.parent
        if (parentRoot is ViewGroup) {
            // Read once, so a restart keeps the deletes and toggles made while the dialog was open.
            arguments?.takeIf { activeTicker == null }?.let {
                activeAlerts = Gson().fromJson(it.getString("DATA", "[]"), Alerts::class.java)
                activeTicker = Gson().fromJson(it.getString("TICKER", ""), TickerDetails.Ticker::class.java)
            }
            // Runs on every onStart, so the rows are cleared before they are added again.
            adapterList.clear()
            activeAlerts.items.forEachIndexed { index, item ->
                // the field type is the part of the action after the colon
                val alertType = viewModel.config.value?.appConfig?.alertFieldType?.find {
                    // For example, an action "x:y" matches the entry whose value is "y". alertType
                    // stays null if the config is not loaded or nothing matches.
                    it.value == item.action.split(":")[1]
                }
                // The row's index lets it call deleteAlert with its position in
                // activeAlerts.items.
                adapterList.add(ListAlertsAdapter(item, activeTicker, alertType, index, this))
            }

            // Only one view is hidden here, based on the count when the sheet starts.
            if (activeAlerts.items.size == 0) {
                rootView.rcAlertsList.gone()
            } else {
                rootView.containerNotFound.gone()
            }

            rootView.rcAlertsList.adapter = adapterList
            rootView.btnClose.setOnClickListener {
                this.dismiss()
            }
            rootView.btnAddNewAlert.setOnClickListener {
                this.dismiss()
                // The ticker symbol is the only data the add dialog gets.
                findNavController().navigate(R.id.addAlertDialog, bundleOf(
                    "ACTIVE_TICKER" to activeTicker?.ticker), popThis)
            }

            adapterList.setOnItemClickListener { item, _ ->
                this.dismiss()
                // The tapped row's alert goes as JSON under "DATA", so the add dialog opens on
                // that alert.
                findNavController().navigate(R.id.addAlertDialog, bundleOf(
                    "DATA" to Gson().toJson((item as ListAlertsAdapter).data)), popThis)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds for this class.
        val dialog = dialog as BottomSheetDialog
        bottomSheetInternal = dialog.findViewById(R.id.design_bottom_sheet)
        initMain(dialog)
        bottomSheetInternal?.let {
            // Expanded so the whole list shows without dragging the sheet up.
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The index must be the row's current position. Because the rows are rebuilt right after, the
     * remaining rows are renumbered: deleting index 1 of 3 moves the old index 2 to 1.
     */
    fun deleteAlert(alertId: Int, index: Int) {
        activeAlerts.items.removeAt(index)
        updateAlertsList(activeAlerts)
        // Refresh is sent from onSuccess, once the server has deleted the alert.
        viewModel.deleteAlert(alertId, reqDeleteAlert)
    }

    fun updateAlertStatus(alertId: Int, tickerId: Int, action: String, status: Boolean) {
        // The local list is left as it is, and the change shows once the refresh event is
        // broadcast on success.
        viewModel.updateAlert(alertId, tickerId, action, status, reqUpdateAlert)
    }

    /**
     * Unlike initMain, this sets both the empty-state view and the list explicitly, so the sheet
     * can switch between them while open.
     */
    private fun updateAlertsList(data: Alerts) {
        adapterList.clear()
        data.items.forEachIndexed { index, item ->
            val alertType = viewModel.config.value?.appConfig?.alertFieldType?.find {
                it.value == item.action.split(":")[1]
            }
            adapterList.add(ListAlertsAdapter(item, activeTicker, alertType, index, this))
        }
        if (adapterList.itemCount == 0) {
            this.requireView().containerNotFound.show()
            this.requireView().rcAlertsList.gone()
        } else {
            this.requireView().containerNotFound.hide()
            this.requireView().rcAlertsList.show()
        }
    }

}

/*
 * Shows a bottom-sheet dialog that creates a new price alert for a ticker or edits an existing
 * one. onCreateView binds HomeViewModel and registers the dialog as its network listener, and the
 * first onStart runs initMain. initMain wires the type spinner, the ticker search, the three mode
 * buttons and the value field, and fills them from the "DATA" (edit) or "ACTIVE_TICKER" arguments.
 * Every change feeds the shared fields activeTicker, activeModeTab and activeAlertType, and each
 * time handleSummary redraws a summary card. addNewAlert packs those fields into a
 * "mode:type:value" action string for setAlert or updateAlert, and the network callbacks then
 * report the result and close the dialog.
 */
package co.alrarix.sahmi.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogAddAlertBinding
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.ErrorModel
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.bold
import co.alrarix.sahmi.utils.color
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.normal
import co.alrarix.sahmi.utils.plus
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.Spannable
import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.dialog_add_alert.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * The view model reports progress through the NetworkListener callbacks with the request id it was
 * given, so reqSetAlert (1) and reqUpdateAlert (2) tell the callbacks which call finished.
 */
class AddAlertDialog : BottomSheetDialogFragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: HomeViewModel
    private var reqSetAlert = 1
    private var reqUpdateAlert = 2
    /**
     * Set in onStarted and cleared only in onFailure; while it is true, addNewAlert returns at
     * once, so a second tap can't send a duplicate request.
     */
    private var isLoading = false
    /**
     * Holds the config entry's value, not its title; it becomes the middle part of the action
     * string.
     */
    private var activeAlertType: String? = ""
    /**
     * 0, 1 and 2 stand for the gt, eq and lt prefixes used in both addNewAlert and the edit
     * parsing.
     */
    private var activeModeTab = 0
    /**
     * Stays null until a ticker is picked or preset; while it is null, addNewAlert refuses to send
     * and handleSummary keeps the card hidden.
     */
    private var activeTicker: TickerDetails.Ticker? = null
    private var adapterSearch = GroupAdapter<ViewHolder>()
    /**
     * Non-null means edit mode; it is parsed from the "DATA" argument and makes addNewAlert call
     * updateAlert instead of setAlert.
     */
    private var editAlert: Alerts.Item? = null


    override fun onStarted(requestId: Int) {
        showLoadingPanel()
        isLoading = true
    }

    /**
     * Only the two alert requests show the returned message, broadcast the forced alert refresh
     * and dismiss; the loading panel is hidden for any request id.
     */
    override fun <T : Any?> onSuccess(t: T, requestId: Int, meta: Any?) {
        if (requestId == reqSetAlert || requestId == reqUpdateAlert) {
            MessageAlert.showMessage((t as ErrorModel).message, MessageAlert.Status.S)
            LiveEventBus.get<Boolean>(Constant.EVENT_FORCE_REFRESH_ALERT).broadcast(true, true, true)
            dismiss()
        }
        hideLoadingPanel()
    }

    /**
     * A failure closes the dialog, so whatever the user typed is discarded.
     */
    override fun onFailure(requestId: Int, message: String?) {
        dismiss()
        hideLoadingPanel()
        isLoading = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory by instance<ViewModelsFactory.HomeFactory>()
        val binding: DialogAddAlertBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_add_alert, container, false)

        // The view model is scoped to this fragment, so its config and tickers are read from this
        // instance.
        viewModel = ViewModelProviders.of(this, factory).get(HomeViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        // This must be set before any request is made, or the callbacks below never reach the
        // dialog.
        viewModel.networkListener = this

        return binding.root
    }

    /**
     * Expects viewModel.config and viewModel.tickers to be loaded already; if either is null, the
     * spinner is empty and ticker lookups give null.
     */
    private fun initMain(d: BottomSheetDialog) {
        clPickedTicker.gone()

        listSearch.adapter = adapterSearch
        // If the sheet's parent is not a ViewGroup, setup stops here and none of the listeners
        // below are attached.
        val parent = requireView().parent as? ViewGroup ?: return
        parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        // Titles are added in config order, so a spinner position is also the index of that entry
        // in alertFieldType.
        val listTypes = arrayListOf<String>()
        viewModel.config.value?.appConfig?.alertFieldType?.forEach {
            listTypes.add(it.title)
        }
        val adapter = ArrayAdapter(
            context!!,
            R.layout.row_spinner_profile, R.id.title, listTypes
        )
        spinnerType.adapter = adapter
        spinnerType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                handleSummary()
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                tvType.text = listTypes[position]
                // Maps the chosen title back to its value; first throws if no title matches, and
                // with duplicate titles the earliest entry's value wins.
                activeAlertType = viewModel.config.value?.appConfig?.alertFieldType?.first {
                    it.title == listTypes[position]
                }?.value
                handleSummary()
            }
        }
        // Returning false lets the touch reach the spinner, so it still opens after the keyboard
        // is hidden.
        spinnerType.setOnTouchListener { view, motionEvent ->
            KeyboardUtils.hideSoftInput(btnAddAlert)
            false
        }
        // Add TextChangeListener For Search TextField to Set New Item in list
        etStockSearchValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Rebuilds the results on each keystroke with a case-sensitive substring test on four
            // fields; for example "AB" matches a symbol "XABC". Empty text leaves the list empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapterSearch.clear()
                if (etStockSearchValue.text.toString().isNotEmpty()) {
                    viewModel.tickers.value?.items?.forEach {
                        if (it.symbolFA.contains(etStockSearchValue.text.toString()) || it.symbol.contains(
                                etStockSearchValue.text.toString()
                            ) || it.nameFA.contains(etStockSearchValue.text.toString()) || it.name.contains(
                                etStockSearchValue.text.toString()
                            )
                        ) {
                            adapterSearch.add(ListStockSearchAdapter(it))
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Listen To Change In Alert Value
        etAlertValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every edit to the value redraws the summary so it shows the current number.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleSummary()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // The active switch appears only in edit mode, and only updateAlert sends its state.
        chActive.gone()

        // Check This Is For Edit Alert Or New Alert
        arguments?.let {

            // Get Alert Item For Edit
            it.getString("DATA", null)?.let {

                imgCloseSelectedTicker.gone()

                // The stored action has the form "mode:type:value", e.g. "lt:T:2500" gives tab 2,
                // activeAlertType "T" and value "2500". Fewer than three parts makes the split
                // indexing below throw.
                editAlert = Gson().fromJson(it, Alerts.Item::class.java)
                // Get Ticker Detail
                activeTicker = viewModel.tickers.value?.items?.firstOrNull {
                    it.id == editAlert!!.tickerId
                }

                // Fill Data In Views
                when (editAlert!!.action.split(":")[0]) {
                    "gt" -> activeModeTab = 0
                    "eq" -> activeModeTab = 1
                    "lt" -> activeModeTab = 2
                }
                activeAlertType = editAlert!!.action.split(":")[1]
                etAlertValue.setText(editAlert!!.action.split(":")[2])
                btnSubmit.text = "بروزرسانی"
                // indexOfFirst gives -1 when no type matches, and the !! only rejects a missing
                // config. Selecting an entry fires onItemSelected, which sets activeAlertType
                // again from its title.
                spinnerType.setSelection(viewModel.config.value?.appConfig?.alertFieldType?.indexOfFirst {
                    it.value == editAlert!!.action.split(":")[1]
                }!!)

                chActive.show()
                imgSubmit.setImageResource(R.drawable.ic_edit)
                chActive.isChecked = editAlert!!.isActive
                tvDialogTitle.text = "بروزرسانی هشدار"
                clPickedTicker.show()
                clSelectTicker.gone()
                imgCloseSelectedTicker.gone()
                tvPickedTicker.text = "${activeTicker?.symbolFA} - ${activeTicker?.nameFA}"
            }

            // A preset ticker is matched on its ticker field, not its id, and it stays locked
            // because the click handler below refuses to clear it.
            it.getString("ACTIVE_TICKER", null)?.let {
                activeTicker = viewModel.tickers.value?.items?.firstOrNull { item ->
                    item.ticker == it
                }

                tvPickedTicker.text = "${activeTicker?.symbolFA} - ${activeTicker?.nameFA}"
                clSelectTicker.gone()
                clPickedTicker.show()
                imgCloseSelectedTicker.gone()
            }
        }
        // This runs after the arguments are read, so an edited alert's mode is highlighted.
        updateTab(activeModeTab)

        // Mode Values Click Listener
        btnGT.setOnClickListener {
            KeyboardUtils.hideSoftInput(btnAddAlert)
            activeModeTab = 0
            updateTab(activeModeTab)
        }

        btnEQ.setOnClickListener {
            KeyboardUtils.hideSoftInput(btnAddAlert)
            activeModeTab = 1
            updateTab(activeModeTab)
        }

        btnLT.setOnClickListener {
            KeyboardUtils.hideSoftInput(btnAddAlert)
            activeModeTab = 2
            updateTab(activeModeTab)
        }

        // Stock Search Item Should Be Handled
        adapterSearch.setOnItemClickListener { item, view ->
            activeTicker = (item as ListStockSearchAdapter).data
            clPickedTicker.show()
            adapterSearch.clear()
            clSelectTicker.gone()
            KeyboardUtils.hideSoftInput(view)
            tvPickedTicker.text = "${item.data.symbolFA} - ${item.data.nameFA}"
            handleSummary()
        }

        // Set On Click Item For Change
        clPickedTicker.setOnClickListener {
            // A ticker can be cleared for re-picking only when the dialog is neither editing nor
            // given a preset ticker.
            if (editAlert != null) return@setOnClickListener
            if (arguments?.getString("ACTIVE_TICKER", null) != null) return@setOnClickListener
            etStockSearchValue.setText("")
            clSelectTicker.show()
            clPickedTicker.gone()
            activeTicker = null
            handleSummary()
        }

        btnAddAlert.setOnClickListener {
            addNewAlert()
        }

        // Dismiss Action
        containerTopTitle.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Validates the ticker and the value, then builds the action; for example tab 0, type "T" and
     * value "1500" produce "gt:T:1500".
     */
    private fun addNewAlert() {
        if (isLoading) return
        if (activeTicker == null) {
            MessageAlert.showMessage(
                "لطفا سهم مورد نظر خود را انتخاب کنید",
                MessageAlert.Status.E
            )
            return
        }
        // Only emptiness is checked; the text is otherwise sent as typed.
        if (etAlertValue.text.toString().isEmpty()) {
            MessageAlert.showMessage("مبلغ انتخاب شده اشتباه است", MessageAlert.Status.E)
            etAlertValue.setText("")
            return
        }
        val action = StringBuilder()
        when (activeModeTab) {
            0 -> action.append("gt")
            1 -> action.append("eq")
            2 -> action.append("lt")
        }
        action.append(":")
        action.append(activeAlertType)
        action.append(":")
        action.append(etAlertValue.text.toString())
        // Edit mode also sends the alert id and the active switch; a new alert sends only the
        // ticker id and the action.
        if (editAlert != null) {
            viewModel.updateAlert(
                editAlert!!.id,
                activeTicker!!.id,
                action.toString(),
                chActive.isChecked,
                reqUpdateAlert
            )
        } else {
            viewModel.setAlert(activeTicker!!.id, action.toString(), reqSetAlert)
        }
    }

    /**
     * Paints the chosen mode's background in the highlight colour and the other two in the base
     * colour, fades the chosen one in, then refreshes the summary. An index outside 0..2 changes
     * no colours but still refreshes the summary.
     */
    private fun updateTab(index: Int) {
        when (index) {
            0 -> {
                bgGT.setBackgroundColor(Color.parseColor("#08d8a6"))
                bgEQ.setBackgroundColor(Color.parseColor("#272C3A"))
                bgLT.setBackgroundColor(Color.parseColor("#272C3A"))
                YoYo.with(Techniques.FadeIn).duration(200).playOn(bgGT)
            }
            1 -> {
                bgGT.setBackgroundColor(Color.parseColor("#272C3A"))
                bgEQ.setBackgroundColor(Color.parseColor("#08d8a6"))
                bgLT.setBackgroundColor(Color.parseColor("#272C3A"))
                YoYo.with(Techniques.FadeIn).duration(200).playOn(bgEQ)
            }
            2 -> {
                bgGT.setBackgroundColor(Color.parseColor("#272C3A"))
                bgEQ.setBackgroundColor(Color.parseColor("#272C3A"))
                bgLT.setBackgroundColor(Color.parseColor("#08d8a6"))
                YoYo.with(Techniques.FadeIn).duration(200).playOn(bgLT)
            }
        }
        handleSummary()
    }

    /**
     * Holds the sheet's own container, looked up by the Material design id in every onStart.
     */
    var bottomSheetInternal: View? = null
    override fun onStart() {
        super.onStart()
        val d = dialog as BottomSheetDialog
        bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet)

        bottomSheetInternal?.let {
            // Opens the sheet fully expanded instead of at its peek height.
            BottomSheetBehavior.from<View>(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Setup runs from the first onStart because it needs the dialog's views and the config and
        // ticker data from the view model. Later starts find the search list set up and keep what
        // the user has picked and typed.
        if (listSearch.adapter == null) initMain(d)
    }

    /**
     * Hides the card first and shows it again only when a mode, a ticker and a value are all
     * present, so a cleared ticker or an emptied value hides it.
     */
    private fun handleSummary() {
        cardSummary.gone()
        val mode = when (activeModeTab) {
            0 -> "بیشتر از "
            1 -> "برابر یا "
            2 -> "کمتر از "
            else -> ""
        }
        if (mode.isNotEmpty() && activeTicker != null && etAlertValue.text.toString().isNotEmpty()) {
            // The sentence combines the spinner's current title, the ticker symbol in bold, the
            // mode word and the value passed through toCurrencyFormat.
            val text = Spannable {
                normal("سهمی، زمانیکه ") + color(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray2
                    ), tvType.text
                ) + normal(" در سهم ") + bold(
                    color(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.gray2
                        ), activeTicker?.symbolFA.toString()
                    )
                ) + color(
                    ContextCompat.getColor(requireContext(), R.color.gray2),
                    " $mode ${etAlertValue.text.toString().toCurrencyFormat()}"
                ) + normal("  شود به شما هشدار خواهد داد. ")
            }


            tvSummary.text = text
            cardSummary.show()
        }
    }
}

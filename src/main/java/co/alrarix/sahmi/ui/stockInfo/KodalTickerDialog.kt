/*
 * Shows a bottom sheet that lists paged items for one ticker, loaded through StockInfoViewModel,
 * which reports back through the NetworkListener callbacks keyed by request id. onCreateView
 * builds the view model and registers this dialog as its listener. onViewCreated then reads the
 * ticker id and name from the arguments, and initMain binds the adapter and requests the first
 * page. onStart expands the sheet and adds a scroll listener that asks for the next page when the
 * list reaches its bottom. A flag set in onStarted and cleared on success or failure stops
 * overlapping requests, and each success appends rows and advances the page counter.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogTickerKodalBinding
import co.alrarix.sahmi.model.KodalResponseModel
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class KodalTickerDialog : BottomSheetDialogFragment(), KodeinAware, NetworkListener {

    override val kodein by kodein()

    private lateinit var viewModel: StockInfoViewModel

    var bottomSheetInternal: View? = null

    private var adapter= GroupAdapter<ViewHolder>()

    /**
     * Set in onStarted and cleared in onSuccess or onFailure, so repeated scroll events at the
     * list end cannot start a second request while one is pending.
     */
    private var kodalRequestInProgress= false

    var activeTickerId=""
    var activeTickerName=""

/**
 * Advances only after a successful response, so a failed page is requested again on the next
 * bottom scroll.
 */
private var kodalCurrentPage=1

    private val REQ_GET_KODALS = 2

    /**
     * The loading panel shows for any request id, but only this request id sets the in-progress
     * flag.
     */
    override fun onStarted(requestId: Int) {
        showLoadingPanel()
        when(requestId){
            REQ_GET_KODALS->{
                kodalRequestInProgress=true
            }
        }
    }

    override fun <T> onSuccess(data: T, requestId: Int, meta: Any?) {

        when(requestId) {

            REQ_GET_KODALS->{
                hideLoadingPanel()
                kodalRequestInProgress=false
                // The cast relies on the view model delivering a KodalResponseModel for this
                // request id.
                updateKodalList(data as KodalResponseModel)
            }

        }

    }

    override fun onFailure(requestId: Int, message: String?) {

        kodalRequestInProgress=false

        hideLoadingPanel()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val factory: ViewModelsFactory.StockInfoFactory by instance()

        val binding: DialogTickerKodalBinding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_ticker_kodal, container, false
        )

        viewModel = ViewModelProviders.of(this, factory)[StockInfoViewModel::class.java]

        binding.viewmodel = viewModel

        binding.lifecycleOwner = this

        // Must be set before initMain issues the first request, since results arrive only through
        // this listener.
        viewModel.networkListener=this

        return binding.root;

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Missing keys fall back to empty strings, so the request then goes out with an empty
            // ticker id.
            activeTickerId= it.getString(Constant.KEY_TICKER_DETAIL,"")
                activeTickerName= it.getString("TICKER_NAME","")
        }

        initMain()

    }

    private fun initMain() {
        val rvKodals = requireView().findViewById<RecyclerView>(R.id.listMessages)
        rvKodals.adapter=adapter

        requireView().findViewById<LinearLayoutCompat>(R.id.containerTopTitle).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatTextView>(R.id.dialogTitle).text=" اطلاعیه های کدال "+activeTickerName

        viewModel.getKodalsRemote(kodalCurrentPage,activeTickerId,REQ_GET_KODALS)
    }

    override fun onStart() {
        super.onStart()
        // The Material sheet container can only be looked up once the dialog exists, which is why
        // this runs in onStart and not in onCreateView.
        bottomSheetInternal = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
        bottomSheetInternal?.let {
            val behaviour = BottomSheetBehavior.from(it)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }

        requireView().findViewById<RecyclerView>(R.id.listMessages)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    // canScrollVertically(1) is false once the list cannot move further down,
                    // which marks the end of the loaded rows.
                    if (!recyclerView.canScrollVertically(1)) {

                        if (!kodalRequestInProgress) {
                            viewModel.getKodalsRemote(kodalCurrentPage,activeTickerId,REQ_GET_KODALS)
                        }

                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            })

        }


    private fun updateKodalList(data: KodalResponseModel) {
        // Incremented before the rows are added, even for an empty response; for example, the
        // first success moves the page from 1 to 2, so the next bottom scroll requests page 2.
        kodalCurrentPage++
        for (item in data)
            adapter.add(ListKodalAdapter(item,requireActivity()))

    }


}

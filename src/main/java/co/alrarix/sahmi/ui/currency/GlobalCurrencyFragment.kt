/*
 * Shows a list of global market prices. The fragment builds the currency view model and registers
 * itself as its network listener, then in onViewCreated sets up the app bar and the list and asks
 * the view model for data. The loading callbacks show and hide a panel. A successful result for
 * the currency request id becomes list rows: one section of digital currencies, followed by one
 * section of currencies.
 */
package co.alrarix.sahmi.ui.currency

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

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentCurrencyBinding
import co.alrarix.sahmi.model.Currency
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toCurrencyFormat

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class GlobalCurrencyFragment: Fragment(), KodeinAware, NetworkListener {

    private lateinit var viewModel: CurrencyViewModel
    override val kodein by kodein()

    private var adapter = GroupAdapter<ViewHolder>()
    /**
     * This id is sent with the call and matched in onSuccess, so results under any other id still
     * hide the loading panel but add no rows.
     */
    private val reqGetCurrency = 1

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    override fun <T> onSuccess(data: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        if (requestId == reqGetCurrency){
            updateUI(data as Currency)
        }
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory: ViewModelsFactory.CurrencyFactory by instance()

        val binding = DataBindingUtil.inflate<FragmentCurrencyBinding>(
            inflater,
            R.layout.fragment_currency, container, false
        )
        // viewModel is lateinit, so it must be assigned here before onViewCreated calls initMain,
        // which uses it.
        viewModel = ViewModelProviders.of(this,factory).get(CurrencyViewModel::class.java)

        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // Set before any request is made, so the listener handed to the repository is this
        // fragment and the callbacks reach it.
        viewModel.networkListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initMain() {
        initListeners()

        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()
        requireView().findViewById<TextView>(R.id.appBarTitle).text = "بازار جهانی"
        requireView().findViewById<AppCompatImageView>(R.id.appBarImgTitle).setImageResource(
            R.drawable.ic_home_action_4)

        // The adapter is a fragment field that outlives the view, and updateUI only appends, so
        // clearing here keeps a recreated view from showing its rows twice.
        adapter.clear()
        requireView().findViewById<RecyclerView>(R.id.listCurrency).adapter = adapter

        viewModel.getCurrencyRemote(reqGetCurrency)
    }

    /**
     * Only the first row of each group carries the section title, and the row hides an empty one.
     * For example, three digital currencies give one titled row and two untitled rows. Currency
     * rows pass no percent, so their percent view is hidden, and they use the name as both title
     * and subtitle.
     */
    private fun updateUI(data: Currency) {
        // digital currency
        data.items.globalMarkets.digitalCurrency.forEachIndexed { idx, it ->
            adapter.add(ListGlobalAdapter(
                if (idx == 0) "ارز دیجیتال" else "",
                it.nameFa,
                it.priceIrr.toString().toCurrencyFormat(),
                it.name,
                "تومان",
                it.dailyChangePercent
            ))
        }
        // currency
        data.items.globalMarkets.currency.forEachIndexed { idx, it ->
            adapter.add(ListGlobalAdapter(
                if (idx == 0) "ارز" else "",
                it.name,
                it.price.toString().toCurrencyFormat(),
                it.name,
                "تومان"
            ))
        }

    }

    private fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack).setOnClickListener {
            findNavController().navigateUp()
        }
    }

}

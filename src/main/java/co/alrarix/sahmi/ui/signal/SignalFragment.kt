/*
 * Shows the buy or sell side of a signal fetched through SignalViewModel, each row joined to a
 * cached ticker and flagged as a favourite. The last fetched Signal and the chosen tab are kept in
 * fields. A fetch result, a tab button and a favourites update all redraw the list through
 * updateList. As network listener the fragment drives the loading panel and stores only results
 * for reqGetSignal. Because signal is a field, a view created again reuses it without another
 * fetch.
 */
package co.alrarix.sahmi.ui.signal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.model.Signal
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toPersianDate

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.fragment_signal.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class SignalFragment : Fragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: SignalViewModel
    private val reqGetSignal = 1
    private val adapter = GroupAdapter<ViewHolder>()
    /**
     * The last fetch result; null until the first success, and updateList does nothing while it's
     * null.
     */
    private var signal: Signal? = null
    /**
     * false lists the buy side, true the sell side.
     */
    private var showSell = false

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        if (requestId == reqGetSignal) {
            // The unchecked cast relies on the view model delivering a Signal for this id; any
            // other type throws ClassCastException.
            signal = t as Signal
            updateList()
        }
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.SignalFactory by instance()
        viewModel = ViewModelProviders.of(this, factory)[SignalViewModel::class.java]
        viewModel.networkListener = this
        return inflater.inflate(R.layout.fragment_signal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarTitle.text = "سیگنال"
        appBarBtnBack.setOnClickListener { findNavController().navigateUp() }
        listSignal.adapter = adapter
        btnBuy.setOnClickListener { showSell = false; updateList() }
        btnSell.setOnClickListener { showSell = true; updateList() }
        // Runs for each favourites value, the first included, and redraws only once a signal has
        // arrived.
        viewModel.favorites.observe(viewLifecycleOwner, Observer { updateList() })
        // A null date asks the server for its latest signals
        if (signal == null) viewModel.getSignalRemote(null, reqGetSignal) else updateList()
    }

    // Rows are joined to the cached tickers by ticker code; the picked tab is the disabled one
    private fun updateList() {
        val data = signal ?: return
        // With no cached tickers the signal is kept but nothing is drawn; the next favourites
        // value or tab click tries again.
        val tickers = viewModel.tickers.value ?: return
        val favorites = viewModel.favorites.value ?: arrayListOf()
        // A date toPersianDate can't read is shown raw; a readable one prints as year/month/day.
        tvDate.text = data.lastUpdate.toPersianDate()?.let { "${it.shYear}/${it.shMonth}/${it.shDay}" } ?: data.lastUpdate
        btnBuy.isEnabled = showSell
        btnSell.isEnabled = !showSell
        adapter.clear()
        // Only one side of the signal is listed at a time; switching tabs rebuilds from the stored
        // signal without a new request.
        for (item in if (showSell) data.items.sell else data.items.buy) {
            tickers.items.firstOrNull { it.ticker == item.ticker }?.let {
                // Favourite flags are read from the cached value at build time; a later change
                // reaches the rows through a full rebuild from the favourites observer.
                adapter.add(ListSignalAdapter(SignalView(it, item), viewModel, favorites.contains(it.ticker)))
            }
        }
        adapter.notifyDataSetChanged()
    }
}

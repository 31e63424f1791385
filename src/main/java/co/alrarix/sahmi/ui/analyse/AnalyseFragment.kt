/*
 * Shows a list of analysis rows fetched through AnalyseViewModel, each joined to a cached ticker
 * and marked as a favourite or not. The fragment sets itself as the view model's network listener,
 * so onStarted, onSuccess and onFailure drive the loading panel. A success tagged with
 * reqGetAnalyse rebuilds the list. The favourites LiveData is observed separately and only
 * re-flags rows already in the adapter, so the list is built once per fetch and refreshed in place
 * when favourites change. The adapter is a field, so its rows outlive the view, and a view created
 * again skips the fetch.
 */
package co.alrarix.sahmi.ui.analyse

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
import co.alrarix.sahmi.model.Analyse
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.fragment_analyse.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AnalyseFragment : Fragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: AnalyseViewModel
    /**
     * Request id that tags the analysis fetch; onSuccess only acts on results carrying it.
     */
    private val reqGetAnalyse = 1
    private val adapter = GroupAdapter<ViewHolder>()

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        // The unchecked cast relies on the view model delivering an Analyse for this request id;
        // any other type throws ClassCastException here.
        if (requestId == reqGetAnalyse) updateList(t as Analyse)
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.AnalyseFactory by instance()
        viewModel = ViewModelProviders.of(this, factory)[AnalyseViewModel::class.java]
        // Set here, before getAnalyse runs in onViewCreated, so the callbacks of that fetch reach
        // this fragment.
        viewModel.networkListener = this
        return inflater.inflate(R.layout.fragment_analyse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarTitle.text = "تحلیل"
        appBarBtnBack.setOnClickListener { findNavController().navigateUp() }
        listAnalyse.adapter = adapter
        viewModel.getFavorites().observe(viewLifecycleOwner, Observer { favorites ->
            for (i in 0 until adapter.itemCount) {
                // Every row is cast to ListAnalyseAdapter, so the adapter must hold only such
                // rows, as updateList adds them.
                val row = adapter.getItem(i) as ListAnalyseAdapter
                row.isFavorite = favorites.contains(row.ticker.ticker)
            }
            // The rows' isFavorite fields change without the adapter noticing, so one full refresh
            // follows the loop.
            adapter.notifyDataSetChanged()
        })
        // Rows left from an earlier view skip the network fetch; a fetch that produced no rows
        // leaves the adapter empty, so the next view fetches again.
        if (adapter.itemCount == 0) viewModel.getAnalyse(reqGetAnalyse)
    }

    // Rows are joined to the cached tickers by ticker code
    private fun updateList(analyse: Analyse) {
        // If the tickers cache has no value yet, the result is dropped and the adapter keeps its
        // old rows.
        val tickers = viewModel.getTickers().value ?: return
        val favorites = viewModel.getFavorites().value ?: arrayListOf()
        adapter.clear()
        for (item in analyse.items) {
            // An analysis item whose ticker isn't cached is left out, and with duplicate tickers
            // in the cache the first match wins; three items with one uncached give two rows.
            tickers.items.firstOrNull { it.ticker == item.ticker }?.let {
                adapter.add(ListAnalyseAdapter(it, item, viewModel, favorites.contains(it.ticker)))
            }
        }
        adapter.notifyDataSetChanged()
    }
}

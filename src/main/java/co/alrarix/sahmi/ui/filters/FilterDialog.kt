/*
 * Bottom sheet for choosing a stock filter. The filter tree is shown one level at a time, and a
 * second list shows the saved filter sets. The only navigation state is path and picked: every
 * click changes them and then calls showLevel, which rebuilds the level rows from the current
 * config. The config observer fills the saved-set list and draws the level, so neither list shows
 * anything until config has a value. Every choice leaves through a LiveEventBus post followed by
 * dismiss.
 */
package co.alrarix.sahmi.ui.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogSelectFilterBinding
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.SelectedFilters
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Walks the config's filter tree (parent_id links) and hands the picked filter, or a saved set of
 * filters, to FiltersFragment through the event bus.
 */
class FilterDialog : BottomSheetDialogFragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: FilterDialogViewModel
    private lateinit var binding: DialogSelectFilterBinding
    private val adapter = GroupAdapter<ViewHolder>()
    /**
     * Rows for the saved sets, kept in their own adapter so that redrawing a level doesn't clear
     * them.
     */
    private val favAdapter = GroupAdapter<ViewHolder>()
    // The filters walked into, from the top of the tree
    private val path = arrayListOf<Config.Filters>()
    /**
     * The leaf filter chosen so far. It stays set while other branches are walked and is marked
     * again whenever its level is shown.
     */
    private var picked: Config.Filters? = null

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    /**
     * No request id is checked: every success only hides the panel.
     */
    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.FilterDialogFactory by instance()
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_select_filter, container, false)
        viewModel = ViewModelProviders.of(this, factory)[FilterDialogViewModel::class.java]
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        viewModel.networkListener = this

        binding.rcSelectFilter.adapter = adapter
        binding.rcFavoriteFilters.adapter = favAdapter
        binding.containerTopTitle.setOnClickListener { dismiss() }
        // The main crumb empties the path, which brings back the top level, the filters with
        // parent id 0.
        binding.containerPathMain.setOnClickListener { path.clear(); showLevel() }
        // Keeps only the first filter of the path, going back to its children, so [A, B, C]
        // becomes [A]. This crumb is visible only when the path isn't empty, which keeps
        // subList(1, size) in range.
        binding.containerPath1.setOnClickListener { path.subList(1, path.size).clear(); showLevel() }
        // A filter with children opens them; one without is picked
        adapter.setOnItemClickListener { item, _ ->
            val row = item as ListAdapter
            // Picking a leaf doesn't move the level; showLevel redraws the same level so the new
            // pick is marked and the old one isn't.
            if (row.childCount > 0) path.add(row.data) else picked = row.data
            showLevel()
        }
        // A saved set replaces the active filters with the filters of its ids
        favAdapter.setOnItemClickListener { item, _ ->
            val filters = viewModel.config.value?.appConfig?.filters.orEmpty()
            // Each saved id is a string compared with the text of a filter's id. Ids with no
            // matching filter are dropped, and the posted list keeps the order of the saved ids.
            val ids = (item as ListFavoritesAdapter).data.filterIds
            LiveEventBus.get(Constant.EVENT_FILTERS_PICKED, SelectedFilters::class.java)
                .post(SelectedFilters(ArrayList(ids.mapNotNull { id -> filters.firstOrNull { it.id.toString() == id } })))
            dismiss()
        }
        // With nothing picked this posts null, which FiltersFragment answers with its message
        binding.btnAddFilter.setOnClickListener {
            LiveEventBus.get(Constant.EVENT_FILTER_PICKED, Config.Filters::class.java).post(picked)
            dismiss()
        }
        // Runs for each new config value, and at once if config already holds one, so the saved
        // sets are rebuilt from scratch each time.
        viewModel.config.observe(this, Observer { config ->
            favAdapter.clear()
            config.favoriteFilters.forEach { favAdapter.add(ListFavoritesAdapter(it, viewModel, favAdapter)) }
            favAdapter.notifyDataSetChanged()
            showLevel()
        })
        return binding.root
    }

    private fun showLevel() {
        val filters = viewModel.config.value?.appConfig?.filters.orEmpty()
        // The level shown is the children of the last filter walked into; with an empty path, the
        // filters whose parentId is 0 are taken as the top.
        val parentId = path.lastOrNull()?.id ?: 0
        // Only two crumbs exist: the first shows the top of the path and the second the deepest
        // filter. With path [A, B, C] they read A and C, and B isn't shown.
        if (path.size > 0) binding.containerPath1.show() else binding.containerPath1.gone()
        if (path.size > 1) binding.containerPath2.show() else binding.containerPath2.gone()
        binding.tvPath1.text = path.firstOrNull()?.nameFa
        binding.tvPath2.text = path.lastOrNull()?.nameFa
        adapter.clear()
        // The third argument counts the filters that name this one as their parent. A filter with
        // two children gets 2, so a click opens it instead of picking it.
        filters.filter { it.parentId == parentId }.forEach { filter ->
            adapter.add(ListAdapter(filter, filter == picked, filters.count { it.parentId == filter.id }))
        }
        adapter.notifyDataSetChanged()
    }
}

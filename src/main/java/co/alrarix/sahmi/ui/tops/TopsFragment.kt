/*
 * Shows a ranked "tops" list for the tab picked from the remote config, joining each entry with
 * its ticker data and favorite flag. onCreateView makes the view model and registers this fragment
 * as its network listener. initMain and initListeners then wire the search bar, the favorites
 * observer and the config observer. A tab click or the first load calls refreshData. The view
 * model answers through onSuccess, which stores the raw result and rebuilds the list in updateUI.
 * Search filtering and favorite changes work on the stored result and never start a new request.
 */
package co.alrarix.sahmi.ui.tops

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentTopsBinding
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.Tops
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel

import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import kotlinx.android.synthetic.main.fragment_tops.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class TopsFragment : Fragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: TopsViewModel
    /**
     * Request id passed to getTopsRemote and matched in onSuccess; no other id is handled.
     */
    private val reqGetTops = 1
    /**
     * Index of the last clicked tab, or null before any click, in which case tab 0 is used.
     */
    var activeTab: Int? = null
    var adapter = GroupAdapter<ViewHolder>()
    /**
     * Last unfiltered response, kept so search can filter it and clearing the search can restore
     * the full list.
     */
    private var originalData: Tops? = null

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    /**
     * Every response hides the loading panel, but only reqGetTops results are used; the unchecked
     * cast assumes that request yields Tops.
     */
    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        when (requestId) {
            reqGetTops -> {
                originalData = t as Tops
                updateUI(originalData)
            }
        }
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val factory: ViewModelsFactory.TopsFactory by instance()
        val binding: FragmentTopsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_tops, container, false)
        viewModel = ViewModelProviders.of(this, factory).get(TopsViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // Must be set before any request is made, or onStarted/onSuccess/onFailure never reach
        // this fragment.
        viewModel.networkListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Reopens the search bar when the field still holds text, so the visible bar matches the
        // filter still in effect.
        if (etAppBarSearch.text.toString().isNotEmpty()) {
            show(containerSearch)
            gone(appBarBtnSearch)
        }
    }

    // initializing main UI
    @SuppressLint("SetTextI18n")
    private fun initMain() {
        initListeners()
        appBarTitle.text = "ترین ها"
        appBarImgTitle.setImageResource(R.drawable.ic_home_action_3)
        listTops.adapter = adapter
        // The adapter starts empty; rows are only added by updateUI or the search watcher.
        adapter.notifyDataSetChanged()
    }

    private fun updateUI(tops: Tops?) {
        if (tops == null) return
        // Rows need ticker details, so while tickers are not loaded the current list is left
        // unchanged.
        val tickers = viewModel.tickers.value
        if (tickers != null) {
            adapter.clear()
            // Extracting favorites
            val cachedFavorites = viewModel.favorites.value ?: arrayListOf()
            val favorites = if (cachedFavorites.isNullOrEmpty()) arrayListOf() else cachedFavorites
            // Nested-loop join on ticker code, in tops order; e.g. tops [A, B] with tickers [B, C]
            // gives one row, B, and two tickers sharing a code would give two rows.
            for (item in tops.items) {
                for (ticker in tickers.items) {
                    if (ticker.ticker == item.ticker) {
                        adapter.add(
                            ListTopsAdapter(
                                TopView(ticker, item),
                                viewModel,
                                favorites.contains(ticker.ticker)
                            )
                        )
                    }
                }
            }

            // Scroll to top
            try {
                listTops.smoothScrollToPosition(0)
            } catch (e: Exception) {
            }

            // Rows are added straight to the adapter here; only the fade-in marks the refresh.
            YoYo.with(Techniques.FadeIn).playOn(listTops)
        }
    }

    // initializing Listeners
    @SuppressLint("SetTextI18n")
    private fun initListeners() {
        appBarBtnSearch.setOnClickListener {
            show(containerSearch)
            gone(appBarBtnSearch)
            // Opening the search only changes visibility and the keyboard; filtering starts when
            // text changes.
            KeyboardUtils.showSoftInput(etAppBarSearch)
        }
        appBarCloseSearch.setOnClickListener {
            gone(containerSearch)
            show(appBarBtnSearch)
            // Emptying the field fires onTextChanged with empty text, which rebuilds the full list
            // through updateUI.
            etAppBarSearch.setText("")
            KeyboardUtils.hideSoftInput(it)
        }
        appBarBtnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // Search
        etAppBarSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Until the first response arrives, typing has no effect.
                originalData?.let {
                    if (etAppBarSearch.text.length == 0) {
                        updateUI(originalData)
                    } else {
                        val filteredItems = arrayListOf<TopView>()
                        for (top in originalData?.items ?: arrayListOf()) {
                            viewModel.tickers.value?.let { tickers ->
                                for (ticker in tickers.items) {
                                    if (top.ticker == ticker.ticker) {
                                        // Plain substring match against symbolFA or nameFA, so a
                                        // row is kept if the query appears in either field.
                                        if (ticker.symbolFA.contains(s.toString()) ||
                                            ticker.nameFA.contains(s.toString())
                                        ) {
                                            filteredItems.add(TopView(ticker, top))
                                        }
                                    }
                                }
                            }
                        }


                        // Extracting favorites
                        val cachedFavorites = viewModel.favorites.value ?: arrayListOf()
                        val favorites = if (cachedFavorites.isNullOrEmpty()) arrayListOf() else cachedFavorites


                        // The filtered rows replace the whole list; originalData is not changed,
                        // so later searches still start from the full result.
                        adapter.clear()
                        for (topView in filteredItems) {
                            adapter.add(
                                ListTopsAdapter(topView, viewModel, favorites.contains(topView.ticker.ticker))
                            )
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })

        // Realtime Updates
        viewModel.favorites.observe(viewLifecycleOwner, Observer { favorites ->
            adapter.let { adapter: GroupAdapter<ViewHolder> ->
                for (index in 0 until adapter.itemCount) {
                    adapter.getItem(index).let { group: Group ->
                        (group as ListTopsAdapter).isFavorite = favorites.contains(group.item.ticker.ticker)
                    }
                }
                adapter.notifyDataSetChanged()
            }
        })

        // Get Data
        val vpTab = ViewPager(context!!)
        // Runs on every config emission, rebuilding the tabs from mostTabs each time.
        viewModel.config.observe(viewLifecycleOwner, Observer { config ->
            val mostTabs = config.appConfig.mostTabs
            val pagerAdapter = FragmentPagerItemAdapter(
                activity!!.supportFragmentManager, FragmentPagerItems.with(context)
                    .apply {
                        for (tab in mostTabs) {
                            add(tab.title, Fragment::class.java)
                        }
                    }
                    .create()
            )

            try {
                vpTab.adapter = pagerAdapter
            } catch (e: Exception) {
            }

            filter_tabs.setViewPager(vpTab)
            filter_tabs.setOnTabClickListener(SmartTabLayout.OnTabClickListener { position ->
                appBarCloseSearch.callOnClick()
                activeTab = position
                refreshData(mostTabs[position], position)
            })
            // Restores the remembered tab without animation; activeTab must still be a valid index
            // in mostTabs.
            if (activeTab == null) vpTab.setCurrentItem(0, false)
            else vpTab.setCurrentItem(activeTab!!, false)

            // If the screen was created, the data should gets load
            if (mostTabs.isNotEmpty() && this@TopsFragment.adapter.itemCount == 0) {
                if (activeTab == null) {
                    refreshData(mostTabs[0], 0)
                } else {
                    refreshData(mostTabs[activeTab!!], activeTab!!)
                }
            }
        })
    }


    fun refreshData(tab: Config.AppConfig.MostTab, position: Int) {
        // Only the tab's value goes to the request; position is not used here.
        viewModel.getTopsRemote(tab.value, reqGetTops)
    }
}

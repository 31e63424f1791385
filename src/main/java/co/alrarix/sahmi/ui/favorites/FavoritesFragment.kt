/*
 * Shows the user's favorite tickers in a list that can be sorted and searched, plus a second list
 * of every ticker for adding favorites; the floating button switches between the two lists. The
 * view model fetches favorites and reports back through the NetworkListener callbacks. These
 * callbacks toggle the loading panel and, on success, keep the result in originalData. updateList
 * rebuilds both adapters from the view model's tickers and favorites, the search text and
 * activeSort. It runs again after a fetch, a sort choice, a text change and a favorites change.
 * The view model is bound in onCreateView before initMain wires the listeners from onViewCreated.
 */
package co.alrarix.sahmi.ui.favorites

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentFavoritesBinding
import co.alrarix.sahmi.model.Favorites
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.ui.filters.FiltersFragment
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toGregorianDate
import com.blankj.utilcode.util.KeyboardUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.fragment_favorites.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class FavoritesFragment : Fragment(), KodeinAware,NetworkListener {
    override val kodein by kodein()

    /**
     * Last fetched favorites, kept so that sort and search changes can rebuild the list without a
     * new request; it stays null until the first fetch succeeds.
     */
    private var originalData: Favorites?=null
    private lateinit var viewModel: FavoritesViewModel
    /**
     * Request id passed to getFavorites and matched in onSuccess; any other id falls through the
     * when and is ignored.
     */
    private val reqFetchFavorites : Int=1
    /**
     * Adapter of the favorites list. As a fragment field it outlives the view, and initListeners
     * relies on that to skip refetching.
     */
    private val filteredAdapter = GroupAdapter<ViewHolder>()
    /**
     * Adapter of the full ticker list shown while adding favorites.
     */
    private val fullListAdapter = GroupAdapter<ViewHolder>()
    /**
     * Starts at DATE, so favorites show newest first until the spinner picks another sort.
     */
    private var activeSort: FiltersFragment.Sort = FiltersFragment.Sort.DATE



    override fun onStarted(requestId: Int) {
        showLoadingPanel(this)
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel(this)
        when (requestId){
            reqFetchFavorites->{
                originalData = t as Favorites
                updateList(originalData)
            }
        }
    }

    override fun onFailure(requestId: Int, message: String?) {
        // Only the loading panel is hidden; both lists keep whatever they showed before.
        hideLoadingPanel(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.FavoritesFactory by instance()
        val binding =
            DataBindingUtil.inflate<FragmentFavoritesBinding>(inflater, R.layout.fragment_favorites, container, false)
        // The view model is scoped to this fragment through the injected factory. It calls back
        // into onStarted, onSuccess and onFailure once networkListener is set below.
        viewModel = ViewModelProviders.of(this,factory).get(FavoritesViewModel::class.java)
        binding.viewmodel=viewModel
        // Lets the LiveData used in the layout's bindings update the views.
        binding.lifecycleOwner = this
        viewModel.networkListener=this
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }

    override fun onResume() {
        super.onResume()
        // When the field still holds text, the search bar is reopened so that the text matching
        // the filtered lists is visible.
        if(etAppBarSearch.text.toString().isNotEmpty()){
            show(containerSearch)
            gone(appBarBtnSearch)
        }
    }

    private fun initMain() {

        appBarTitle.text = "سهام منتخب"
        appBarImgTitle.setImageResource(R.drawable.ic_fav_1)
        listFavorites.adapter = filteredAdapter
        rcTickerFullList.adapter = fullListAdapter
        // The full list starts hidden and the sort bar starts shown; the floating button swaps the
        // two.
        gone(rcTickerFullList)
        show(appBarContainerSort)

        initListeners()

        // Spinner entries are the Sort titles in enum order, so a selected position maps back to a
        // Sort through its title.
        val sortTitles = arrayListOf<String>()
        FiltersFragment.Sort.values().forEach {
            sortTitles.add(it.title)
        }
        val adapter =
            ArrayAdapter(context!!, R.layout.row_spinner_profile, R.id.title, sortTitles)
        spinnerSort.adapter = adapter
        spinnerSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                textView16.text = sortTitles[position]
                // first picks the earliest enum entry with that title, and the list is then
                // rebuilt from the kept data.
                activeSort = FiltersFragment.Sort.values().first {
                    it.title == sortTitles[position]
                }
                updateList(originalData)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    /**
     * Rebuilds the full ticker list, marking each ticker that is already a favorite. Then, unless
     * changeInFullList is set or data is null, it rebuilds the favorites list from data. Both
     * lists follow the search text, matched against symbolFA or nameFA with a plain case-sensitive
     * contains.
     */
    private fun updateList(data: Favorites?, changeInFullList: Boolean=false) {

        fullListAdapter.clear()
        var favs = viewModel.favorites.value
        // A missing favorites value becomes an empty list, so every ticker is marked as not a
        // favorite.
        if (favs == null || favs.isEmpty()){
            favs = arrayListOf()
        }
        if (etAppBarSearch.text.toString().isNotEmpty()) {
            viewModel.tickers.value?.items?.forEach { ticker ->
                if (ticker.symbolFA.contains(etAppBarSearch.text.toString()) || ticker.nameFA.contains(etAppBarSearch.text.toString())) {
                    fullListAdapter.add(ListTickersAdapter(ticker, viewModel, favs.contains(ticker.ticker)))
                }
            }
        } else {
            viewModel.tickers.value?.items?.forEach { ticker ->
                fullListAdapter.add(ListTickersAdapter(ticker, viewModel, favs.contains(ticker.ticker)))
            }
        }
        fullListAdapter.notifyDataSetChanged()

        // Closing the search only needs the full list reset, and with no data the favorites list
        // is left as it was.
        if (changeInFullList){
            return
        }
        if (data == null){
            return
        }
        filteredAdapter.clear()


        val favFiltered: ArrayList<ListFavoritesAdapter> = arrayListOf()
        // Pairs each ticker with every favorite entry of the same ticker. Before sorting, the list
        // therefore follows the tickers' order, and a ticker repeated in data shows once per
        // entry.
        viewModel.tickers.value?.items?.forEach { ticker ->
            data.items.filterNotNull().forEach {
                if (it.ticker == ticker.ticker) {
                    if (etAppBarSearch.text.isEmpty() ||
                        ticker.symbolFA.contains(etAppBarSearch.text) ||
                        ticker.nameFA.contains(etAppBarSearch.text.toString())
                    ) {
                        val item = FavoritesView(ticker, it)
                        favFiltered.add(
                            ListFavoritesAdapter(
                                item,
                                viewModel,
                                filteredAdapter,
                                originalData
                            )
                        )
                    }
                }
            }
        }
        // DATE, the DEC sorts and MOST_VOLUME put larger values first by swapping o1 and o2.
        when(activeSort){
            // Dates are compared after toGregorianDate. compareValues puts nulls first in
            // ascending order, so with the swap they go last.
            FiltersFragment.Sort.DATE->{
                if (favFiltered.size > 1){
                    favFiltered.sortWith(Comparator { o1, o2 -> compareValues(o2.item.fav.date.toGregorianDate(),o1.item.fav.date.toGregorianDate()) })
                }

            }
            // Ascending by percentageChange: changes of 3, -1 and 2 come out as -1, 2, 3. sortWith
            // is stable, so ties keep ticker order, and the size check skips lists of zero or one
            // item.
            FiltersFragment.Sort.MOST_EXCHANGE_ASC->{
                if (favFiltered.size > 1){
                    favFiltered.sortWith(Comparator { o1, o2 -> compareValues(o1.item.fav.price.percentageChange,o2.item.fav.price.percentageChange) })
                }

            }
            FiltersFragment.Sort.MOST_EXCHANGE_DEC->{
                if (favFiltered.size > 1){
                    favFiltered.sortWith(Comparator { o1, o2 -> compareValues(o2.item.fav.price.percentageChange,o1.item.fav.price.percentageChange) })
                }

            }
            FiltersFragment.Sort.MOST_PRICE_ASC->{
                if (favFiltered.size > 1){
                    favFiltered.sortWith(Comparator { o1, o2 -> compareValues(o1.item.fav.price.current,o2.item.fav.price.current) })
                }

            }
            FiltersFragment.Sort.MOST_PRICE_DEC->{
                if (favFiltered.size > 1){
                    favFiltered.sortWith(Comparator { o1, o2 -> compareValues(o2.item.fav.price.current,o1.item.fav.price.current) })
                }

            }
            FiltersFragment.Sort.MOST_VOLUME->{
                if (favFiltered.size > 1){
                    favFiltered.sortWith(Comparator { o1, o2 -> compareValues(o2.item.fav.price.volume,o1.item.fav.price.volume) })
                }

            }
        }
        // addAll after the earlier clear replaces the list in the chosen order.
        filteredAdapter.addAll(favFiltered)
        filteredAdapter.notifyDataSetChanged()
    }


    private fun initListeners() {
        // Any change to the saved favorites toggles the empty placeholder and refreshes the
        // favorites list. While the full list is open, the refresh waits until the floating button
        // closes it.
        viewModel.favorites.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                show(containerNotFound)
            } else {
                gone(containerNotFound)
            }
            if (rcTickerFullList.visibility!= View.VISIBLE) {
                updateList(originalData)
            }
        })
        // Fetches only when the adapter is empty, so a view recreated from the back stack reuses
        // the items the field still holds.
        if (filteredAdapter.itemCount == 0){
            viewModel.getFavorites(reqFetchFavorites)
        }

        fabAddMore.setOnClickListener {
            // The first press opens the full list. The second press refetches favorites so that
            // additions made there reach originalData, then closes the full list.
            if(rcTickerFullList.visibility!= View.VISIBLE){
                fabAddMore.setImageResource(R.drawable.ic_accept)
                show(rcTickerFullList)
                gone(appBarContainerSort)
            }else{
                viewModel.getFavorites(reqFetchFavorites)
                gone(rcTickerFullList)
                fabAddMore.setImageResource(R.drawable.ic_add_box)
                show(appBarContainerSort)
            }
        }
        etAppBarSearch.addTextChangedListener(object: TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Before the first fetch succeeds, typing rebuilds neither list.
                if (originalData!=null) {
                    updateList(originalData)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        appBarBtnSearch.setOnClickListener {
            show(containerSearch)
            gone(appBarBtnSearch)
            KeyboardUtils.showSoftInput(etAppBarSearch)
        }
        appBarCloseSearch.setOnClickListener {
            gone(containerSearch)
            show(appBarBtnSearch)
            // Clearing the text fires onTextChanged, which rebuilds both lists when data is
            // loaded; the call below resets the full list even when it is not.
            etAppBarSearch.setText("")
            KeyboardUtils.hideSoftInput(it)
            updateList(data = null,changeInFullList = true)
        }
        // Navigates up only when handleBack did not consume the press.
        appBarBtnBack.setOnClickListener { if(handleBack()) findNavController().navigateUp() }
    }

    /**
     * Returns false after closing an open full list through the floating button's click, so the
     * caller does not navigate; returns true when the favorites list is already showing.
     */
    fun handleBack():Boolean{
        if(rcTickerFullList.visibility== View.VISIBLE){
            fabAddMore.callOnClick()
            return false
        }
        return true
    }


}

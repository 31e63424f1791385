/*
 * Shows a list of analysis items narrowed by a set of active filters that arrive as event-bus
 * messages, and lets the user search, sort, remove filters with an animation and save the current
 * set. Picked filters go into activeFilters and adpFilter. filterSelected sends their values to
 * the view model under request id reqGetFilters, and the NetworkListener callbacks store the reply
 * in originalData and pass it to updateList, which joins it with the view model's tickers, applies
 * the search text and activeSort, and fills the main adapter. activeFilters, adpFilter,
 * originalData and activeSort are shared by these paths, and onCreateView must run before initMain
 * because the listeners and observers read viewModel.
 */
package co.alrarix.sahmi.ui.filters

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.MainApplication
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentFiltersBinding
import co.alrarix.sahmi.model.Analyse
import co.alrarix.sahmi.model.Config.Filters
import co.alrarix.sahmi.model.SelectedFilters
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toGregorianDate

import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import kotlin.random.Random

import kotlinx.android.synthetic.main.fragment_filters.view.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity

/**
 * Implements NetworkListener so the view model reports request progress back here, and
 * FilterListener so filterSelected serves as the hook that re-runs the query after the filter set
 * changes.
 */
class FiltersFragment : Fragment() , KodeinAware  , NetworkListener , FilterListener{

    /**
     * Collects each active filter's value (not its id) in list order, then either shows the empty
     * state or updates the count badge and requests data. For example, two active filters give the
     * badge "+2" and a two-element array for getFilters.
     */
    override fun filterSelected() {
        var listIds = ArrayList<String>()

        activeFilters.forEach{
            listIds.add(it.value)
        }
        // Dropping the previous reply means a sort or search change made before the new response
        // arrives has nothing to redisplay.
        originalData = null
        // With no filters left nothing is requested: the list is emptied, the not-found panel
        // shown, and the save button hidden, because handleBtnSaveFilters hides it for an empty
        // non-null list.
        if (listIds.isEmpty())
        {
            requireView().appBarTotalActiveFilter.hide()
            requireView().notFound.show()
            adapter.clear()
            adapter.notifyDataSetChanged()
            handleBtnSaveFilters(true, listIds)
            return

        }else{
            requireView().appBarTotalActiveFilter.show()

        }

        adapter.clear()
        adapter.notifyDataSetChanged()

        // Only the text children of the badge are updated; they show the number of filter values
        // just collected.
        requireView().appBarTotalActiveFilter.children.forEach {
            if (it is AppCompatTextView)
            {
                it.text = "+${listIds.size}"
            }
        }
        // The reply comes back through onStarted, onSuccess or onFailure with requestId equal to
        // reqGetFilters.
        viewModel.getFilters(reqGetFilters, listIds.toTypedArray())
        // Passing true shows the save button and rebinds its click handler to the current chips.
        handleBtnSaveFilters(true, listIds)

    }

    override val kodein: Kodein by kodein()
    /**
     * Holds the last guide built by either showcase method so that the back button and handleBack
     * can dismiss it.
     */
    private var guideView : GuideView? =null
    /**
     * Request id given to getFilters and checked in onSuccess to recognise the filter result.
     */
    private val reqGetFilters = 1

    private lateinit var viewModel: FiltersViewModel
    private var adapter = GroupAdapter<ViewHolder>()
    /**
     * Last unfiltered reply, kept so that search and sort changes can rebuild the list without a
     * new request; null until the first success and after every filterSelected.
     */
    private var originalData: Analyse? = null
    private var activeSort: Sort = Sort.DATE
    /**
     * Chip adapter kept in step with activeFilters; chip removal and the save button both read
     * from it.
     */
    private var adpFilter = GroupAdapter<ViewHolder>()
    /**
     * Repeats are refused with contains, so what counts as a duplicate depends on Filters
     * equality.
     */
    private var activeFilters = ArrayList<Filters>()
    /**
     * Lives on the fragment, not the view, so the event-bus subscriptions are made only once per
     * fragment instance.
     */
    private var filtersObserved = false
    /**
     * Main-looper handler shared by chip removal and the delayed steps of removeFilterAnimation,
     * so onDestroyView can cancel all of them with one call.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
        requireView().notFound.hide()
    }

    /**
     * Only the reqGetFilters reply is handled: it is cast to Analyse, kept for later re-sorting
     * and searching, and shown with a fade-in.
     */
    override fun <T> onSuccess(data: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        if (requestId == reqGetFilters)
        {
            originalData = data as Analyse
            updateList(originalData)

            YoYo.with(Techniques.FadeIn).playOn(requireView().listAnalyse)

        }

    }

    /**
     * Uses the nullable view, so a failure reported after the view is gone changes nothing on
     * screen.
     */
    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
        view?.notFound?.show()

    }

    /**
     * Gets the factory from Kodein, creates the view model through it, binds it to the layout and
     * registers this fragment as its network listener before any request can be made.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val factory : ViewModelsFactory.FiltersFactory by instance()
        val binding : FragmentFiltersBinding = DataBindingUtil.inflate(inflater , R.layout.fragment_filters , container , false)
        viewModel = ViewModelProviders.of(this , factory).get(FiltersViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        viewModel.networkListener = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMain()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A chip removal still waiting on its animation needs this view, so it ends with it.
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * Sets up the app bar, the chip list, the event-bus subscriptions, chip removal, the sort
     * spinner and the initial save-button state; it reads requireView(), so it runs from
     * onViewCreated.
     */
    private fun initMain (){


        initListeners()
        requireView().appBarTitle.text = "فیلتر"
        requireView().appBarImgTitle.setImageResource(R.drawable.ic_home_action_1)
        requireView().appBarContainerSort.show()
        requireView().appBarContainerFilter.show()
        requireView().appBarTotalActiveFilter.hide()
        requireView().listAnalyse.adapter = adapter

        // The layout manager, chip adapter and config observer are attached in a posted runnable,
        // after the chip RecyclerView has been laid out.
        requireView().rcActiveFilters.post {

            if (requireView().rcActiveFilters == null)return@post
            // Create the instance of the flow layout manager
            val flowLayoutManager = FlowLayoutManager()

            // Chips are aligned to the right edge and wrap onto new rows as needed.
            flowLayoutManager.setAlignment(Alignment.RIGHT)
            flowLayoutManager.setAutoMeasureEnabled(true)
                // Set the layout manager for the RecyclerView
            requireView().rcActiveFilters.layoutManager = flowLayoutManager


            adpFilter.clear()
            requireView().rcActiveFilters.adapter = adpFilter

            // Every config emission rebuilds the chips from activeFilters, pairing each with its
            // parent entry from config.appConfig.filters, so a recreated view shows the same chips
            // again.
            viewModel.config.observe(viewLifecycleOwner, Observer { config ->

                adpFilter.clear()
                activeFilters.forEach { activeFilter ->
                    var parentFilter : Filters? = null
                    // return@outer only ends the current lambda call, so the loop visits every
                    // entry; parentFilter ends as the last entry whose id equals parentId, or null
                    // if none does.
                    config.appConfig.filters.forEach outer@{

                        if (it.id == activeFilter.parentId)
                        {
                            parentFilter = it
                             return@outer
                        }
                    }
                    adpFilter.add(ListFiltersAdapter(activeFilter, parentFilter))
                }

            })

            adpFilter.notifyDataSetChanged()

            }
        requireView().containerFilterList.show()

        // The event bus observers live as long as the fragment, so they are registered with the
        // first view only and a recreated view does not subscribe a second time.
        if (!filtersObserved)
        {
            filtersObserved = true
            // This event replaces the whole set: chips and activeFilters are cleared and rebuilt
            // from selectedFilters.filterIds with repeats skipped, then the list is re-requested.
            // For example, picks [A, B, A] give two chips and two request values.
            LiveEventBus
                .get(Constant.EVENT_FILTERS_PICKED, SelectedFilters::class.java).observe(this, Observer {selectedFilters ->

                    handleAddFilterShowCase()

                    adpFilter.clear()

                    activeFilters.clear()

                    selectedFilters.filterIds.forEach { pickedFilter ->

                        if (!activeFilters.contains(pickedFilter)) {

                            var parentFilter: Filters? = null
                            // Precondition: config must already hold a value when this event
                            // arrives, since the !! throws otherwise.
                            var config = viewModel.config.value!!

                            config.appConfig.filters.forEach outer@{

                                if (it.id == pickedFilter.parentId) {
                                    parentFilter = it
                                    return@outer
                                }
                            }
                            adpFilter.add(ListFiltersAdapter(pickedFilter, parentFilter))
                            activeFilters.add(pickedFilter)


                        }
                    }
                    filterSelected()

                })

            // This event adds one filter to the current set: null shows an error message, an
            // already active filter is ignored, and anything else becomes a new chip before the
            // query is re-run.
            LiveEventBus
                .get(Constant.EVENT_FILTER_PICKED, Filters::class.java).observe(this, Observer { sentFilter ->

                    handleAddFilterShowCase()


                    if (sentFilter == null)
                    {
                        MessageAlert.showMessage("فیلتر انتخاب شده اشتباه است")
                        return@Observer
                    }
                    if (activeFilters.contains(sentFilter))
                        return@Observer

                    var parentFilter: Filters? = null
                    var config = viewModel.config.value!!


                    config.appConfig.filters.forEach outer@{

                        if (it.id == sentFilter.parentId) {
                            parentFilter = it
                            return@outer
                        }
                    }
                    adpFilter.add(ListFiltersAdapter(sentFilter, parentFilter))
                    activeFilters.add(sentFilter)
                    filterSelected()
                })
        }else {
            requireView().containerFilterList.show()

        }

        // A chip tap first plays the removal animation and only afterwards removes the chip and
        // its filter and re-runs the query.
        adpFilter.setOnItemClickListener { item, view ->

               var time = Random.nextLong(400,401)

                // time is 400 ms, because the upper bound of nextLong is exclusive; the removal
                // then runs after 200 + 480 = 680 ms.
                removeFilterAnimation(view , time)

                // Uses the same delay as the reset step that removeFilterAnimation posted just
                // before, on the same handler, so the chip view is restored before its item is
                // removed.
                handler.postDelayed(Runnable {

                    adpFilter.remove(item)
                    // The cast holds because adpFilter only ever receives ListFiltersAdapter
                    // items.
                    activeFilters.remove((item as ListFiltersAdapter).filter)

                   filterSelected()

                },(time * 0.5).toLong() + (time * 1.2).toLong() )

        }


        // On a recreated view the main adapter may still hold earlier rows, in which case they are
        // redrawn instead of showing the empty state.
        if (adapter.itemCount == 0)
        {

            requireView().notFound.show()
        }else{

            adapter.notifyDataSetChanged()
        }
        // The titles come from Sort in declaration order, and a selected position is mapped back
        // to its enum constant by matching the title.
        var sortTitles = ArrayList<String>()
        Sort.values().forEach {
            sortTitles.add(it.title)
        }
        val spinnerAdapter = ArrayAdapter(context!!, R.layout.row_spinner_profile, R.id.title, sortTitles )
        requireView().spinnerSort.adapter = spinnerAdapter

        // Choosing a sort re-orders originalData locally without a new request; it does nothing
        // while originalData is null.
        requireView().spinnerSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                requireView().textView16.text = sortTitles[position]
                activeSort = Sort.values().first {it.title == sortTitles[position]}
                updateList(originalData)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        // The save button starts hidden and appears only after a filter pick goes through
        // filterSelected.
        handleBtnSaveFilters(false , null)


    }
    /**
     * When viewModel.canShowFilterShowCase() allows it, builds and shows a guide pointing at the
     * add-filter button 200 ms after a pick, using the app font path from MainApplication for both
     * title and content.
     */
    private fun handleAddFilterShowCase()
    {

        if (!viewModel.canShowFilterShowCase())
            return
        try {
            var handler = Handler()
             handler.postDelayed({

                guideView = GuideView.Builder(this.requireView().spinnerSort.context)
                    .setTitle("نکته")
                    .setContentText("کاربر عزیز به کمک این دکمه می توانید \n فیلتر های بیشتری انتخاب کنید")
                    .setGravity(Gravity.auto)
                    .setDismissType(DismissType.anywhere)
                    .setTargetView(requireView().appBarBtnAddNewFilter)
                    .setContentTextSize(16)
                    .setTitleTextSize(18)
                    .setTitleTypeFace(
                        Typeface.createFromAsset(
                           this.requireView().spinnerSort.context.assets,
                            MainApplication.font.calligraphyConfig?.fontPath
                        )
                    )
                    .setContentTypeFace(
                        Typeface.createFromAsset(
                            this.requireView().spinnerSort.context.assets,
                            MainApplication.font.calligraphyConfig?.fontPath
                        )
                    )
                    .build()

                guideView?.show()


            }, 200)


        }catch (ex: java.lang.Exception)
        {
            ex.printStackTrace()
        }

    }
    /**
     * Builds a guide pointing at btnSaveFilters after 200 ms, gated by
     * viewModel.showFilterSavedShowCase, with the same font and layout settings as the add-filter
     * guide.
     */
    private fun handleSavedFiltersShowCase()
    {

        if (!viewModel.showFilterSavedShowCase)
            return
        try {
            var handler = android.os.Handler(Looper.getMainLooper())
            handler.postDelayed({

                guideView = GuideView.Builder(this.requireView().spinnerSort.context)
                    .setTitle("نکته")
                    .setContentText("کاربر عزیز به کمک این دکمه می توانید \n فیلتر هایی که قبلا ذخیره کرده اید را بارگذاری کنید")
                    .setGravity(Gravity.auto)
                    .setDismissType(DismissType.anywhere)
                    .setTargetView(requireView().btnSaveFilters)
                    .setContentTextSize(16)
                    .setTitleTextSize(18)
                    .setTitleTypeFace(
                        Typeface.createFromAsset(
                            this.requireView().spinnerSort.context.assets,
                            MainApplication.font.calligraphyConfig?.fontPath
                        )
                    )
                    .setContentTypeFace(
                        Typeface.createFromAsset(
                            this.requireView().spinnerSort.context.assets,
                            MainApplication.font.calligraphyConfig?.fontPath
                        )
                    )
                    .build()

                guideView?.show()


            }, 200)


        }catch (ex: java.lang.Exception)
        {
            ex.printStackTrace()
        }

    }
    /**
     * If the search field still holds text on resume, the search bar stays open and the search
     * button stays hidden, matching the filtered list.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().etAppBarSearch.text.toString().length > 0)
        {

            requireView().containerSearch.show()
            requireView().appBarBtnSearch.gone()


        }
    }
    /**
     * Plays the chip removal effect: the title fades out, the close icon scales 2x, turns 90° and
     * tints to white, the title background shifts to the error colour, and the chip shrinks to
     * _25sdp wide. With 400 ms, the fade and colour change take 280 ms, the icon and width 400 ms,
     * the icon background shrinks from 420 ms for 200 ms, and everything resets at 680 ms.
     */
    internal fun removeFilterAnimation(view: View, duration : Long)
    {

        // btnDisable is shown for as long as the effect plays and is hidden again by the reset
        // step.
        view.findViewById<Button>(R.id.btnDisable).show()


        val rootView = view.findViewById<RoundRectView>(R.id.rrvParent)
        val image =  view.findViewById<ImageView>(R.id.imgClose)
        val title = view.findViewById<LinearLayout>(R.id.containerTitle)
        val titleBackground = view.findViewById<LinearLayout>(R.id.containerTitlesBackground)
        val imgBackground = view.findViewById<ConstraintLayout>(R.id.containerImgClose)

        YoYo.with(Techniques.FadeOut)
            .duration((duration * 0.7).toLong())
            .interpolate(DecelerateInterpolator())
            .playOn(title)

        var scale = ScaleAnimation(
            1.0f,
            2.0f,
            1.0f,
            2.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // fillAfter keeps the scaled and rotated end state on screen until the reset step.
        scale.fillAfter = true
        scale.setDuration(duration)

        var animRotate = RotateAnimation(0f, 90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animRotate.fillAfter = true
        animRotate.setDuration(duration);

        val argbEvaluator =  ArgbEvaluator()
        val colorTo = Color.WHITE

        // With ArgbEvaluator the animated value is an Int colour, which the listener parses back
        // from its string form and applies as a tint.
        val colorAnimation = ValueAnimator.ofObject(argbEvaluator, ContextCompat.getColor(activity!!, R.color.colorPrimaryDark), colorTo)
        colorAnimation.setDuration(duration)
        colorAnimation.interpolator = DecelerateInterpolator()
        colorAnimation.addUpdateListener { animator ->
            val c: Int = Integer.parseInt(animator?.animatedValue.toString())
            image.setColorFilter(c, PorterDuff.Mode.SRC_ATOP)

        }
        colorAnimation.start()
        val set = AnimationSet(true)
        set.addAnimation(scale)
        set.addAnimation(animRotate)
        set.fillAfter = true
        set.interpolator = DecelerateInterpolator()


        image.startAnimation(set);



        val colorAnimationBackground = ValueAnimator.ofObject(
            argbEvaluator,
            ContextCompat.getColor(activity!!, R.color.colorPrimary),
            ContextCompat.getColor(activity!!, R.color.alertError)
        )
        colorAnimationBackground.setDuration((duration * 0.7).toLong())
        colorAnimationBackground.interpolator = DecelerateInterpolator()
        colorAnimationBackground.addUpdateListener { animator ->

            val c: Int = Integer.parseInt(animator?.animatedValue.toString())
            titleBackground.setBackgroundColor(c);


        }
        colorAnimationBackground.start()

        // Animates from the chip's current measured width down to the _25sdp dimension, writing
        // the width into the layout params on every frame.
        val anim = ValueAnimator.ofInt(
            rootView.measuredWidth,
            activity!!.resources.getDimension(R.dimen._25sdp).toInt()
        )
        anim.addUpdateListener { valueAnimator ->
            val c: Int = Integer.parseInt(valueAnimator?.animatedValue.toString())

            val layoutParams = rootView.layoutParams
            layoutParams.width = c
            rootView.layoutParams = layoutParams
        }
        anim.setDuration(duration)
        anim.interpolator = DecelerateInterpolator()
        anim.start()


        // Starts at 105% of the duration, after the width and icon animations have ended, and
        // collapses the icon background to zero over half the duration.
        handler.postDelayed({

            if (imgBackground == null )
                return@postDelayed
            val backgroundShrink = ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            backgroundShrink.fillAfter = true
            backgroundShrink.setDuration((duration * 0.5).toLong())
            backgroundShrink.interpolator = AccelerateInterpolator()
            imgBackground.startAnimation(backgroundShrink)

        }, (duration * 1.05).toLong())


        // The reset restores alpha, scale, tint, background colour and wrap-content width and
        // hides btnDisable, so the view looks normal again when the list reuses it.
        try {
            handler.postDelayed({
                if (image == null )
                    return@postDelayed

               title.alpha = 1F

               image.setScaleX(1.0f)

               image.setScaleY(1.0f)

               image.setColorFilter(ContextCompat.getColor(activity!!, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP)

               imgBackground.setScaleX(1.0f)

               imgBackground.setScaleY(1.0f)

               titleBackground.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))

                val layoutParams = rootView.layoutParams
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                rootView.layoutParams = layoutParams

               view.findViewById<Button>(R.id.btnDisable).gone()




            }, (duration * 0.5).toLong() + (duration * 1.2).toLong())

        }catch (ex : Exception)
        {
            ex.printStackTrace()

        }

    }
    /**
     * Builds the visible rows by pairing each item in data.items with every ticker in
     * viewModel.tickers that has the same ticker field, keeping those that pass the search, then
     * sorting by activeSort and replacing the adapter contents.
     */
    private fun updateList(data: Analyse?)
    {
        if (data == null)
            return

        // A null or empty favourites value becomes an empty list, so every row is built with
        // isFavorite false.
        var favorites = viewModel.favorites.value
        if (favorites == null || favorites.isEmpty())
            favorites = ArrayList()

        var listAnalyse = ArrayList<ListAnalyseAdapter>()

        adapter.clear()



        data.items.forEach {
             viewModel.tickers.value?.items?.forEach { ticker ->

                if (it.ticker == ticker.ticker) {

                    // An empty search keeps every joined row; otherwise a row stays only if
                    // symbolFA or nameFA contains the typed text, compared case-sensitively.
                    if (requireView().etAppBarSearch.text.length == 0)
                        listAnalyse.add(ListAnalyseAdapter(ticker, it, viewModel, favorites.contains(ticker.ticker)))

                    else {
                        if (ticker.symbolFA.contains(requireView().etAppBarSearch.text) || ticker.nameFA.contains(requireView().etAppBarSearch.text.toString())
                        ) {

                            listAnalyse.add(ListAnalyseAdapter(ticker, it, viewModel, favorites.contains(ticker.ticker)))
                        }
                    }
                }

            }

        }

        // The sorts are stable, so rows with equal keys keep the order in which they were joined;
        // ASC sorts put the smallest value first and the others the largest.
        when (activeSort) {

            Sort.DATE -> {

                if (listAnalyse.size > 1)
                    listAnalyse.sortByDescending {
                        // Dates are compared after toGregorianDate conversion, so the newest
                        // analysis comes first.
                        it.analyse.items.date.toGregorianDate()
                    }
            }
            Sort.MOST_VOLUME -> {

                if (listAnalyse.size > 1)
                    listAnalyse.sortByDescending {
                        it.analyse.items.price.volume
                    }
            }
            Sort.MOST_PRICE_ASC -> {

                if (listAnalyse.size > 1)
                    listAnalyse.sortBy {
                        it.analyse.items.price.current
                    }
            }
            Sort.MOST_PRICE_DEC -> {

                if (listAnalyse.size > 1)
                    listAnalyse.sortByDescending {
                        it.analyse.items.price.current
                    }
            }
            Sort.MOST_EXCHANGE_ASC -> {

                if (listAnalyse.size > 1)
                    listAnalyse.sortBy {
                        it.analyse.items.price.percentageChange
                    }
            }
            Sort.MOST_EXCHANGE_DEC -> {

                if (listAnalyse.size > 1)
                    listAnalyse.sortByDescending {
                        it.analyse.items.price.percentageChange
                    }
            }
        }


        adapter.addAll(listAnalyse)
        adapter.notifyDataSetChanged()

        // The empty-state panel tracks the result, so a search that matches nothing shows it.
        if (adapter.itemCount == 0)
            requireView().notFound.show()
        else
            requireView().notFound.hide()

    }
    /**
     * Wires the app-bar buttons, the search text, the favourites observer and add-filter
     * navigation; initMain calls it before the rest of its setup.
     */
    private fun initListeners(){

        requireView().appBarBtnSearch.setOnClickListener {
            requireView().containerSearch.show()
            requireView().appBarBtnSearch.gone()
            KeyboardUtils.showSoftInput(requireView().etAppBarSearch)

        }
        requireView().appBarCloseSearch.setOnClickListener {
            requireView().containerSearch.gone()
            requireView().appBarBtnSearch.show()
            requireView().etAppBarSearch.setText("")
            KeyboardUtils. hideSoftInput(it)
        }
        requireView().appBarBtnBack.setOnClickListener {
            guideView?.dismiss()

            findNavController().navigateUp()
        }

        // Toggles the chip container; opening it with no chips also opens the filter dialog by
        // clicking appBarBtnAddNewFilter.
        requireView().appBarContainerFilter.setOnClickListener {
            if (requireView().containerFilterList!!.visibility == View.VISIBLE)
            {
                requireView().containerFilterList!!.gone()

            }else{
                if(adpFilter.itemCount == 0 )
                {
                    requireView().appBarBtnAddNewFilter.callOnClick()

                }
                requireView().containerFilterList!!.show()

            }
        }
        // The empty-state button opens the chip container through the filter toggle when it is
        // hidden, otherwise it goes straight to the add-filter dialog.
        requireView().btnAddFilterNotFound.setOnClickListener {
            if(requireView().containerFilterList!!.visibility != View.VISIBLE)
            {
                requireView().appBarContainerFilter.callOnClick()
            }else {

                requireView().appBarBtnAddNewFilter.callOnClick()
            }
        }

        requireView().etAppBarSearch.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke rebuilds the list from originalData; no request is made.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (originalData != null)
                    updateList(originalData)
            }

        })

        // Favourite changes update the isFavorite flag on the existing rows in place rather than
        // rebuilding; the casts hold because updateList only adds ListAnalyseAdapter rows.
        viewModel.favorites.observe(viewLifecycleOwner, Observer {

            for (i in 0 until adapter.itemCount)
                {
                    (adapter.getItem(i) as ListAnalyseAdapter).isFavorite = it.contains((adapter.getItem(i) as ListAnalyseAdapter).ticker.ticker)
                }

            adapter.notifyDataSetChanged()



        })
        requireView().appBarBtnAddNewFilter.setOnClickListener {

           findNavController().navigate(R.id.filterDialog)


        }
    }

    /**
     * Returns false when the press was used to dismiss an attached guide, which also clears
     * guideView, and true in every other case.
     */
    fun handleBack() : Boolean
    {
        if (guideView?.isAttachedToWindow == true)
        {
            guideView?.dismiss()
            guideView = null
            return false

        }


        return true
    }
    /**
     * With isNewPicked false the button is always hidden. With true it is hidden only for an empty
     * non-null list; otherwise, null included, it is shown and its click handler is rebound.
     */
    private fun handleBtnSaveFilters(isNewPicked : Boolean , filterIds : ArrayList<String>? )
    {
        if (isNewPicked) {
            if ( filterIds != null && filterIds.size == 0 )
            {
                requireView().btnSaveFilters.hide()
                requireView().tvSaveFilters.hide()

            }else {
                requireView().btnSaveFilters.show()
                requireView().tvSaveFilters.show()
                requireView().btnSaveFilters.setImageResource(R.drawable.ic_baseline_save_24)

                // Joins the filter ids (not values) of all current chips into a comma list and
                // drops the trailing comma. For example, ids 3 and 7 give "3,7", passed as "IDS"
                // to addFavoriteFiltersDialog; with no chips nothing happens.
                requireView().btnSaveFilters.setOnClickListener {
                    var ids = ""
                    for (i in 0 until adpFilter.itemCount) {
                        var id = (adpFilter.getItem(i) as ListFiltersAdapter).filter.id
                        ids += "$id,"

                    }

                    if (ids.length > 0) {
                        ids = ids.substringBeforeLast(",")
                    }

                    if (ids.length > 0) {
                        findNavController().navigate(R.id.addFavoriteFiltersDialog, bundleOf("IDS" to ids))
                    }

                }
            }
        }else{

            requireView().btnSaveFilters.hide()
            requireView().tvSaveFilters.hide()

        }

    }
    /**
     * Sort modes listed in the spinner; each title is both the displayed label and the lookup key
     * in onItemSelected, where first picks the first match, so titles must stay unique.
     */
    enum class Sort(val title : String)
    {
        DATE("بر اساس تاریخ"),
        MOST_EXCHANGE_ASC("بیشترین نزول"),
        MOST_EXCHANGE_DEC("بیشترین صعود"),
        MOST_PRICE_ASC("کمترین قیمت"),
        MOST_PRICE_DEC("بیشترین قیمت"),
        MOST_VOLUME("بیشترین حجم")
    }
}

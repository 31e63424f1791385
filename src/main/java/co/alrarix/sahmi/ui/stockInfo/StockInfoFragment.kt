/*
 * Shows the details screen for one stock ticker and keeps it in step with network replies.
 * initMain reads the ticker id from the arguments and asks StockInfoViewModel for its details. The
 * view model reports back through the NetworkListener callbacks, and each callback tells its
 * request apart by the request id it carries. A details reply is stored in activeTickerDetails and
 * drawn by updateUI, which then asks for the ticker's alerts; the alerts reply fills the badge in
 * the app bar. The click handlers read activeTickerDetails and activeAlerts only when tapped, so
 * they always see the latest reply. onCreateView must set viewModel and its networkListener before
 * onViewCreated runs initMain, because initMain sends the first request.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.jingzhuan.lib.chart.data.CandlestickDataSet
import cn.jingzhuan.lib.chart.data.CandlestickValue
import cn.jingzhuan.lib.chart2.widget.CombineChart

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentStockInfoBinding
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.Animator
import co.alrarix.sahmi.utils.Coroutines
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.toPersianDate

import com.blankj.utilcode.util.ConvertUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.florent37.shapeofview.shapes.CircleView
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Implements NetworkListener so the view model can report request start, success and failure back
 * to this fragment. KodeinAware supplies the view model factory that onCreateView resolves.
 */
class StockInfoFragment : Fragment(), KodeinAware, NetworkListener {

    /**
     * Lazy Kodein container taken from the surrounding Android context; the instance() lookups in
     * this class read from it.
     */
    override val kodein by kodein()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: StockInfoViewModel
    /**
     * Each adapter is bound to one RecyclerView in initMain and refilled by updateUI; the same
     * instances live for the whole fragment, so lists must be cleared before refilling.
     */
    private var adapterInfo = GroupAdapter<ViewHolder>()
    private var adapterInfo2 = GroupAdapter<ViewHolder>()
    private var adapterMovingAverage = GroupAdapter<ViewHolder>()
    private var adapterTechnical = GroupAdapter<ViewHolder>()
    private var rcAdapterIndicators = GroupAdapter<ViewHolder>()
    private var rcAdapterPriceExchangeBuy = GroupAdapter<ViewHolder>()
    private var rcAdapterPriceExchangeSell = GroupAdapter<ViewHolder>()

    private var isStockInFavoriteList = false
    /**
     * The hint balloon now on screen, if any. Each hint tap dismisses it before building a new
     * one, so only one hint shows at a time, and onDetach dismisses it.
     */
    internal var balloon: Balloon? = null

    /**
     * Filled from the fragment arguments; an empty value means none was supplied and initMain
     * stops early.
     */
    private var activeTickerId = ""
    /**
     * The last details reply. It stays null until the first success, so handlers that read it use
     * safe calls and pass nulls if tapped before loading ends.
     */
    private var activeTickerDetails: TickerDetails? = null
    /**
     * The last alerts reply; the alerts button opens the list only when this and the details are
     * both set.
     */
    private var activeAlerts: Alerts? = null

    /**
     * Request ids passed to every view model call and compared in the callbacks to route each
     * reply; the two values must stay different.
     */
    private val reqGetTickerDetails = 1
    private val reqGetTickerAlerts = 6


    /**
     * Only the details request shows the full loading panel; the alerts request uses its own small
     * spinner in the app bar.
     */
    override fun onStarted(requestId: Int) {
        if (requestId == reqGetTickerDetails){
            showLoadingPanel()
        }
    }

    /**
     * Details arrive in metaData and alerts in data, so each branch casts a different argument. A
     * request id matching neither branch is ignored.
     */
    override fun <T> onSuccess(data: T, requestId: Int, metaData: Any?) {
        if (requestId == reqGetTickerDetails) {
            // Stops the pull-to-refresh spinner, which the user may have started by pulling.
            requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false

            hideLoadingPanel()

            // Stored before updateUI runs because later parts of updateUI (status dot, order
            // tables, price bar) read activeTickerDetails rather than their parameter. Swapping
            // these steps would draw those parts from the previous reply or from null.
            activeTickerDetails = metaData as TickerDetails
            updateUI(metaData)
        }
        else if (requestId == reqGetTickerAlerts){
            // The badge shows the number of alert items; for example, three items show "3". The
            // spinner that initMain, a refresh or updateUI turned on is then removed.
            val res : Alerts = data as Alerts

            activeAlerts = res

            requireView().findViewById<CircleView>(R.id.appAlertsParentCount).show()
            requireView().findViewById<TextView>(R.id.appAlertsTvCount).text = res.items.size.toString()
            requireView().findViewById<ProgressBar>(R.id.appAlertsLoading).gone()
        }
    }

    /**
     * Uses view? instead of requireView because a reply can come after the view is gone. Every
     * request id is handled the same way here.
     */
    override fun onFailure(requestId: Int, message: String?) {
        view?.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)?.isRefreshing = false
        hideLoadingPanel()
    }

    /**
     * The factory comes from Kodein. ViewModelProviders.of(this, factory) scopes the view model to
     * this fragment. Setting lifecycleOwner lets LiveData bound in the layout update the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelProvider.Factory by instance<co.alrarix.sahmi.ui.ViewModelsFactory.StockInfoFactory>()
        // Inflate the layout for this fragment
        val binding : FragmentStockInfoBinding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_stock_info,container,false)
        viewModel = ViewModelProviders.of(this,factory)[StockInfoViewModel::class.java]
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        // Must be set before initMain issues the first request, or its callbacks would not reach
        // this fragment.
        viewModel.networkListener = this
        return binding.root
    }

    /**
     * initMain runs here rather than in onCreateView because every step uses requireView, which
     * throws until the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }


    /**
     * Order matters: listeners and static UI first, then adapters, then the argument check. The
     * details request, the refresh listener and the blink animation are set up only when a ticker
     * id exists.
     */
    private fun initMain() {
        initListeners()

        //region initUI
        requireView().findViewById<TextView>(R.id.appBarTitle).text = "توضیحات سهام"
        requireView().findViewById<AppCompatImageView>(R.id.appBarImgTitle).setImageResource(R.drawable.ic_home_action_1)
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()
        requireView().findViewById<AppCompatImageView>(R.id.appAlerts).show()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // event shows the spinner again and asks for alerts again; before details load, the id
        // passed is null.
        LiveEventBus.get<Any>(Constant.EVENT_FORCE_REFRESH_ALERT)
            .observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ProgressBar>(R.id.appAlertsLoading).show()
                requireView().findViewById<CircleView>(R.id.appAlertsParentCount).gone()
                viewModel.getTickerAlerts(activeTickerDetails?.ticker?.id,reqGetTickerAlerts)
            })


        // The two info adapters are not cleared here; updateUI clears them before each refill.
        adapterTechnical.clear()
        adapterMovingAverage.clear()
        rcAdapterIndicators.clear()
        rcAdapterPriceExchangeBuy.clear()
        rcAdapterPriceExchangeSell.clear()

        // Turning nested scrolling off lets this list move with the outer scroll view instead of
        // scrolling on its own.
        requireView().findViewById<RecyclerView>(R.id.rcStockInfo).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rcStockInfo).adapter = adapterInfo
        requireView().findViewById<RecyclerView>(R.id.rcStockInfo2).adapter = adapterInfo2
        requireView().findViewById<RecyclerView>(R.id.rcTechnical).adapter = adapterTechnical
        requireView().findViewById<RecyclerView>(R.id.rcMovingAverage).adapter = adapterMovingAverage
        requireView().findViewById<RecyclerView>(R.id.rcActiveIndicators).adapter = rcAdapterIndicators
        requireView().findViewById<RecyclerView>(R.id.rcPriceExchangeSell).adapter = rcAdapterPriceExchangeSell
        requireView().findViewById<RecyclerView>(R.id.rcPriceExchangeBuy).adapter = rcAdapterPriceExchangeBuy
        // The details block stays hidden until updateUI shows it after the first successful reply.
        requireView().findViewById<ConstraintLayout>(R.id.containerDetails).hide()
        requireView().findViewById<RecyclerView>(R.id.rcMovingAverage).gone()
        requireView().findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).gone()
        requireView().findViewById<RecyclerView>(R.id.rcTechnical).gone()
        // Spinner on and count badge off until the alerts reply arrives in onSuccess.
        requireView().findViewById<ProgressBar>(R.id.appAlertsLoading).show()
        requireView().findViewById<CircleView>(R.id.appAlertsParentCount).gone()
        //endregion

        //region getExtra
        arguments?.let {
            // The "" default makes a missing key look the same as an empty id, which the check
            // below rejects.
            activeTickerId = it.getString(Constant.KEY_TICKER_DETAIL,"")
        }

        // Returning here skips the details request, the pull-to-refresh listener and the blinking
        // status dot.
        if (activeTickerId.isEmpty()){
            MessageAlert.showMessage("Ticker ID not supplied !")
            return
        }
        //endregion

        viewModel.getTickerDetails(activeTickerId,false,reqGetTickerDetails)


        // A refresh passes true as the second argument, where the first load passes false. It also
        // resets the alerts indicator, because updateUI asks for alerts again after the new
        // details arrive.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setOnRefreshListener {
            viewModel.getTickerDetails(activeTickerId,true,reqGetTickerDetails)
            requireView().findViewById<ProgressBar>(R.id.appAlertsLoading).show()
            requireView().findViewById<CircleView>(R.id.appAlertsParentCount).gone()
        }

        // Fades between 60% and full opacity over 700 ms and then reverses. 1,000,000 repeats of
        // 700 ms come to about 700,000 seconds, roughly eight days, so the blink in effect never
        // stops.
        val anim = AlphaAnimation(0.6f, 1.0f)
        anim.duration = 700 //You can manage the time of the blink with this parameter
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = 1000000
        requireView().findViewById<View>(R.id.imgTickerStatus).startAnimation(anim)

    }

    /**
     * Each handler reads the fragment state when it is tapped, not when it is registered, so taps
     * after a refresh use the new reply.
     */
    private fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack).setOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<LinearLayout>(R.id.btnScreenShot).setOnClickListener(ScreenShotClickListener(this))

        requireView().findViewById<LinearLayout>(R.id.btnBottomHelp).setOnClickListener {
            // The help URL may be null if details have not loaded; the web view screen gets
            // whatever value is there.
            findNavController().navigate(R.id.webviewFragment, bundleOf("URL" to activeTickerDetails?.helpUrl))
        }

        requireView().findViewById<LinearLayout>(R.id.btnBottomTSE).setOnClickListener {
            // Any exception from building or starting the view intent, such as no app able to open
            // it, is only logged.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activeTickerDetails?.tsetmcUrl)))
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btnBottomKodal).setOnClickListener {
            // The Kodal dialog gets the ticker symbol under KEY_TICKER_DETAIL, while the comments
            // screen gets the ticker id under the same key. The two screens read different values
            // from one key.
            findNavController().navigate(R.id.action_stockInfoFragment_to_kodalTickerDialog, bundleOf(Constant.KEY_TICKER_DETAIL to activeTickerDetails?.ticker?.ticker,
                "TICKER_NAME" to activeTickerDetails?.ticker?.symbolFA))
        }
        requireView().findViewById<LinearLayout>(R.id.btnBottomComments).setOnClickListener {
            findNavController().navigate(R.id.commentsFragment, bundleOf(Constant.KEY_TICKER_DETAIL to activeTickerDetails?.ticker?.id))
        }

        requireView().findViewById<LinearLayout>(R.id.btnMovingAverage).setOnClickListener(MovingAverageClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.btnTechnical).setOnClickListener(TechnicalClickListener(this))

        requireView().findViewById<ImageView>(R.id.btnShowMoreInfo).setOnClickListener {

            // Adds 180 degrees on every tap (0, 180, 360, …), so the arrow alternates between
            // pointing one way and the other.
            requireView().findViewById<ImageView>(R.id.btnShowMoreInfo).rotation = (requireView().findViewById<ImageView>(R.id.btnShowMoreInfo).rotation + 180)

            val rc = requireView().findViewById<RecyclerView>(R.id.rcStockInfo)
            val params = rc.layoutParams
            // Toggles the info list between a fixed 90 dp preview with the fade overlay and its
            // full height. Whichever height the layout starts with, the first tap switches to the
            // other state.
            if (rc.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT){
                params.height = ConvertUtils.dp2px(90f)
                requireView().findViewById<View>(R.id.btnShowMoreInfoBackground).show()
            }else{
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requireView().findViewById<View>(R.id.btnShowMoreInfoBackground).gone()
            }
            // Assigning layoutParams again makes the view lay itself out again; changing the
            // height on the params object alone would not.
            rc.layoutParams = params
        }

        requireView().findViewById<RecyclerView>(R.id.rcActiveIndicators).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // The alpha check lets the shadow fade only once. After FadeOut starts lowering the
            // alpha, later scroll state changes return early.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (requireView().findViewById<View>(R.id.indicatorShadow).alpha != 1f)
                    return


                YoYo.with(Techniques.FadeOut)
                    .playOn(requireView().findViewById(R.id.indicatorShadow))
            }
        })

        // Tapping the status label opens both the technical and moving-average lists. It also
        // shows the hint button at 70% scale and turns both section arrows to 180 degrees.
        requireView().findViewById<TextView>(R.id.tvStatusBottom).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rcTechnical).show()
            requireView().findViewById<RecyclerView>(R.id.rcMovingAverage).show()
            requireView().findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).visibility = View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).scaleX = 0.7f
            requireView().findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).scaleY = 0.7f
            requireView().findViewById<ImageView>(R.id.imgMovingAverage).rotation = 180f
            requireView().findViewById<ImageView>(R.id.imgTechnical).rotation = 180f
        }


        requireView().findViewById<LinearLayout>(R.id.btnAddFavorite).setOnClickListener {
            // Does nothing until details have loaded. The new favorite state comes back through
            // the favorites LiveData observed in updateUI, not from this call.
            activeTickerDetails?.ticker?.let { ticker -> viewModel.handleFavorites(ticker) }
        }

        requireView().findViewById<MaterialButton>(R.id.btnToggleChart).setOnClickListener {
            // The candlestick chart's visibility alone decides which of the two charts is showing;
            // each tap swaps them.
            if (requireView().findViewById<CandleStickChart>(R.id.candleStickChart).visibility == View.VISIBLE){
                requireView().findViewById<CandleStickChart>(R.id.candleStickChart).gone()
                requireView().findViewById<LinearLayout>(R.id.parentCombineChart).show()
            }else{
                requireView().findViewById<CandleStickChart>(R.id.candleStickChart).show()
                requireView().findViewById<LinearLayout>(R.id.parentCombineChart).gone()
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.appAlerts).setOnClickListener {
            // Alerts and ticker are passed as JSON strings made by Gson so the bundle carries only
            // strings. Tapping before both replies arrive does nothing.
            if (activeAlerts != null && activeTickerDetails != null){
                findNavController().navigate(R.id.alertsListDialog, bundleOf("DATA" to Gson().toJson(activeAlerts),
                    "TICKER" to Gson().toJson(activeTickerDetails?.ticker)))

            }
        }

        //region HelpHints
        requireView().findViewById<FloatingActionButton>(R.id.btnHintIndicator).setOnClickListener {
            // Each hint uses the same balloon setup and differs only in its text and anchor. Tying
            // it to viewLifecycleOwner closes it with the view, and it closes itself after 3000
            // ms.
            balloon?.dismiss()
            balloon = Balloon.Builder(requireContext()).apply {
                setArrowSize(0)
                setHeight(45)
                setArrowPosition(0.5f)
                setCornerRadius(7f)
                setAlpha(0.90f)
                setText("  الگوهای کندلستیک توسط روباتهای هوشمند پیدا میشوند  ")
                setTextColorResource(R.color.colorPrimaryDark)
                setBackgroundColorResource(R.color.colorPrimary)
                setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                setLifecycleOwner(viewLifecycleOwner)
                setAutoDismissDuration(3000L)
            }.build()

            balloon?.showAlignTop(requireView().findViewById(R.id.btnHintIndicator))
        }

        // Same balloon setup, anchored above the status hint button.
        requireView().findViewById<FloatingActionButton>(R.id.btnHintStatusBottom).setOnClickListener {
            balloon?.dismiss()
            balloon = Balloon.Builder(requireContext()).apply {
                setArrowSize(0)
                setHeight(45)
                setArrowPosition(0.5f)
                setCornerRadius(7f)
                setAlpha(0.90f)
                setText("  روند فعلی سهم توسط روباتهای هوشمند حدس زده میشود  ")
                setTextColorResource(R.color.colorPrimaryDark)
                setBackgroundColorResource(R.color.colorPrimary)
                setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                setLifecycleOwner(viewLifecycleOwner)
                setAutoDismissDuration(3000L)
            }.build()

            balloon?.showAlignTop(requireView().findViewById(R.id.btnHintStatusBottom))
        }

        // Same balloon setup, anchored above the bull/bear hint button.
        requireView().findViewById<FloatingActionButton>(R.id.btnHintCowBear).setOnClickListener {
            balloon?.dismiss()
            balloon = Balloon.Builder(requireContext()).apply {
                setArrowSize(0)
                setHeight(45)
                setArrowPosition(0.5f)
                setCornerRadius(7f)
                setAlpha(0.90f)
                setText("  قدرت روند کنونی را میتوان در این بخش مشاهده کرد  ")
                setTextColorResource(R.color.colorPrimaryDark)
                setBackgroundColorResource(R.color.colorPrimary)
                setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                setLifecycleOwner(viewLifecycleOwner)
                setAutoDismissDuration(3000L)
            }.build()

            balloon?.showAlignTop(requireView().findViewById(R.id.btnHintCowBear))
        }

        requireView().findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).setOnClickListener {
            balloon?.dismiss()
            balloon = Balloon.Builder(requireContext()).apply {
                setArrowSize(0)
                setHeight(45)
                setArrowPosition(0.5f)
                setCornerRadius(7f)
                setAlpha(0.90f)
                setText("وضعیت میانگین\u200cهای متحرک ۵ تا ۲۰۰ روزه \nدر این بخش براحتی قابل مشاهده است  ")
                setTextColorResource(R.color.colorPrimaryDark)
                setBackgroundColorResource(R.color.colorPrimary)
                setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                setLifecycleOwner(viewLifecycleOwner)
                setAutoDismissDuration(3000L)
            }.build()

            balloon?.showAlignTop(requireView().findViewById(R.id.btnHintMovingAverage))
        }
        //endregion
    }

    /**
     * Redraws the whole screen from one details reply, on the first load and on every refresh. It
     * clears all adapters, plays the entry animations, fills the texts, lists, tables, chart and
     * price bar, and ends by asking for this ticker's alerts.
     */
    private fun updateUI(tickerDetails: TickerDetails) {

        //region clearAdapters
        adapterInfo.clear()
        // Clearing before adding keeps a refresh from appending a second copy of every row.
        adapterInfo2.clear()
        adapterMovingAverage.clear()
        adapterTechnical.clear()
        rcAdapterIndicators.clear()
        rcAdapterPriceExchangeBuy.clear()
        rcAdapterPriceExchangeSell.clear()
        //endregion

        //region AnimateUI
        YoYo.with(Techniques.SlideInRight)
            .duration(450)
            .playOn(requireView().findViewById<LinearLayout>(R.id.clT1))

        // These entry animations play again on every refresh, not only on the first load.
        YoYo.with(Techniques.FadeIn)
            .duration(1450)
            .playOn(requireView().findViewById<View>(R.id.imgTickerStatus))

        YoYo.with(Techniques.SlideInUp)
            .duration(450)
            .playOn(requireView().findViewById<LinearLayout>(R.id.linearLayout4))

        YoYo.with(Techniques.SlideInLeft)
            .duration(450)
            .playOn(requireView().findViewById<LinearLayout>(R.id.clT3))

        YoYo.with(Techniques.FadeIn)
            .duration(300)
            .playOn(requireView().findViewById<NestedScrollView>(R.id.mainScroll))
        //endregion

        //region InitJustSometimes
        requireView().findViewById<ConstraintLayout>(R.id.containerDetails).show()
        requireView().findViewById<TextView>(R.id.tvTickerName).text = tickerDetails.ticker.symbolFA
        requireView().findViewById<TextView>(R.id.tvTickerFullName).text = tickerDetails.ticker.nameFA
        requireView().findViewById<TextView>(R.id.tvStatusTop).text = tickerDetails.statusTable.status
        requireView().findViewById<TextView>(R.id.tvStatusBottom).text = tickerDetails.statusTable.status


        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The same
        // status gives the text color here and, with the extra true argument, the background color
        // below.
        requireView().findViewById<TextView>(R.id.tvStatusTop).
                setTextColor(Color.parseColor(ColorHelper.getColorHexForTitle(tickerDetails.statusTable.status)))

        requireView().findViewById<TextView>(R.id.tvStatusBottom).
        setBackgroundColor(Color.parseColor(ColorHelper.getColorHexForTitle(tickerDetails.statusTable.status,true)))

        //endregion

        //region Load_indicators
        var delay = 300L

        // path may be null if the app config has not loaded. The rows appear one after another:
        // the delay starts at 300 ms and grows by 200 per item, so items 0, 1 and 2 get 300, 500
        // and 700 ms.
        viewModel.config.value?.appConfig?.candlestick?.imgPath.also { path->
            for (item in tickerDetails.patternsAndIndicators){
                rcAdapterIndicators.add(ListIndicatorsAdapter(path,item,delay))
                delay+=200
            }
        }

        // Set again on every update; the newer listener replaces the earlier one.
        rcAdapterIndicators.setOnItemClickListener(StockInfoItemClickListener(this))
        requireView().findViewById<TextView>(R.id.tvIndicatorsTitle).text = "الگوها و اندیکاتورها(${tickerDetails.patternsAndIndicators.size})"
        //endregion

        //region lastUpdateTime
        val date = tickerDetails.lastUpdate.toPersianDate()
        requireView().findViewById<TextView>(R.id.tvLastUpdate).text = "${date?.shYear}/${date?.shMonth}/${date?.shDay} ${date?.hour}:${date?.minute}"
        //endregion

        requireView().findViewById<TextView>(R.id.tvCurrentPrice).text = tickerDetails.price.current.toString().substringBefore(".").toCurrencyFormat()

        //region exchange
        tickerDetails.price.apply {
            // "+" is added only for a positive change, since a negative value already carries its
            // minus sign. For example, exchange 1500 and percentageChange 2.5 give "+", the
            // formatted 1500, then " ( 2.5 % )".
            requireView().findViewById<TextView>(R.id.txtPercentageStatus).text =
                StringBuilder().apply {
                    if (exchange > 0) append("+")
                    append(exchange.toString().toCurrencyFormat())
                    append(" ( ")
                    append(percentageChange)
                    append(" % )")
                }.toString()
            // A change of exactly zero gets the same color as a fall.
            if (exchange > 0){
                requireView().findViewById<TextView>(R.id.txtPercentageStatus).setTextColor(Color.parseColor("#08d8a6"))
            }else{
                requireView().findViewById<TextView>(R.id.txtPercentageStatus).setTextColor(Color.parseColor("#D65C3E"))
            }
        }
        //endregion

        //region initPercentageAnimation
        initPercentageAnimation(tickerDetails.marketStatus.bear/100f)
        //endregion

        //region initTA-MA
        tickerDetails.movingAverage.items.forEachIndexed { index, item ->
            adapterMovingAverage.add(ListMovingAverageAdapter(item,null,index == 0))
        }

        // The summary row goes last with a null item. The row at index 0 is flagged through the
        // third argument.
        adapterMovingAverage.add(ListMovingAverageAdapter(null,tickerDetails.movingAverage.summary))

        // The first technical row is flagged the same way as the first moving-average row.
        tickerDetails.technical.items.forEachIndexed { index, item ->
            adapterTechnical.add(ListTechnicalAdapter(item,index == 0))
        }

        // The summary row is built as a Technical.Item with a fixed title, the summary status, and
        // the buy and sell counts on two lines.
        adapterTechnical.add(ListTechnicalAdapter(TickerDetails.Technical.Item(
            "جمع اندیکاتور",tickerDetails.technical.summary.status,
            "خرید (${tickerDetails.technical.summary.count.buy})\nفروش (${tickerDetails.technical.summary.count.sell})")))
        //endregion

        //region updateTable
        requireView().findViewById<TextView>(R.id.tvMovingAverageNeutral).text = "خنثی (${tickerDetails.statusTable.movingAverage.neutral})"
        // Each label shows its count from the status table in parentheses.
        requireView().findViewById<TextView>(R.id.tvMovingAverageSell).text = "فروش (${tickerDetails.statusTable.movingAverage.sell})"
        requireView().findViewById<TextView>(R.id.tvMovingAverageBuy).text = "خرید (${tickerDetails.statusTable.movingAverage.buy})"
        requireView().findViewById<TextView>(R.id.tvTecnicalNatural).text = "خنثی (${tickerDetails.statusTable.technical.neutral})"
        requireView().findViewById<TextView>(R.id.tvTechnicalSell).text = "فروش (${tickerDetails.statusTable.technical.sell})"
        requireView().findViewById<TextView>(R.id.tvTecnicalBuy).text = "خرید (${tickerDetails.statusTable.technical.buy})"
        //endregion

        //region initOtherDetails
        tickerDetails.tickerInfo.forEach {
            // Each title/value pair from tickerInfo becomes one row of the collapsible info list;
            // group1 fills the second list the same way.
            adapterInfo.add(ListInfoAdapter(it.title,it.value,true))
        }

        tickerDetails.group1.forEach { item ->
            adapterInfo2.add(ListInfoAdapter(item.title,item.value,true))
        }
        //endregion

        //region chart
        updateChart(tickerDetails.chart)
        //endregion

        //region Favorites
        viewModel.favorites.removeObservers(this)
        // updateUI runs on every refresh, so earlier observers are removed first. Otherwise each
        // refresh would add another observer holding an older tickerDetails. The favorites list is
        // matched against the ticker symbol, not the id.
        viewModel.favorites.observe(this, Observer { favs->
            if (favs.contains(tickerDetails.ticker.ticker)){
                requireView().findViewById<AppCompatImageView>(R.id.appFavEnabled).show()
                requireView().findViewById<AppCompatImageView>(R.id.appFavDisabled).gone()
            }else{
                requireView().findViewById<AppCompatImageView>(R.id.appFavEnabled).gone()
                requireView().findViewById<AppCompatImageView>(R.id.appFavDisabled).show()
            }

        })
        //endregion

        //region status
        if (activeTickerDetails?.statusDot == 1)
            // A statusDot of 1 colors the dot with one fixed color, 0 with the other; other values
            // leave the background as it was.
            requireView().findViewById<View>(R.id.imgTickerStatus).setBackgroundColor(Color.parseColor("#00C853"))

        if (activeTickerDetails?.statusDot == 0)
            requireView().findViewById<View>(R.id.imgTickerStatus).setBackgroundColor(Color.parseColor("#D65C3E"))

        // A missing statusDot hides the dot.
        if (activeTickerDetails?.statusDot == null)
            requireView().findViewById<View>(R.id.imgTickerStatus).gone()
        //endregion

        //region Exchange-Tables
        rcAdapterPriceExchangeSell.clear()
        rcAdapterPriceExchangeBuy.clear()

        // Each table starts with a header row (first flag true, position 1, no item), and then one
        // row per order at index + 2. The first order is therefore row 2. The second flag is true
        // for the sell table and false for the buy table.
        rcAdapterPriceExchangeSell.add(ListPriceExchange(true,true,1,null))
        activeTickerDetails?.buyerAndSeller?.sell?.apply {
            forEachIndexed { index, item ->
                rcAdapterPriceExchangeSell.add(ListPriceExchange(false,true,index + 2,item))
            }
        }

        rcAdapterPriceExchangeBuy.add(ListPriceExchange(true,false,1,null))
        activeTickerDetails?.buyerAndSeller?.buy?.apply {
            forEachIndexed { index, item ->
                rcAdapterPriceExchangeBuy.add(ListPriceExchange(false,false,index + 2,item))
            }
        }
        //endregion

        //region PriceAnimate
        activeTickerDetails?.priceChart.also { priceChart ->
            requireView().findViewById<TextView>(R.id.tvLowestPrice).text = priceChart?.dailyPriceLow.toString().toCurrencyFormat()
            requireView().findViewById<TextView>(R.id.tvHighestPrice).text = priceChart?.dailyPriceHigh.toString().toCurrencyFormat()
            requireView().findViewById<TextView>(R.id.tvVwapPrevious).text = priceChart?.vwapPrevious.toString().toCurrencyFormat()
            requireView().findViewById<TextView>(R.id.tvHandleTopPrice).text = "آخرین قیمت : ${priceChart?.close.toString().toCurrencyFormat()}"
            requireView().findViewById<TextView>(R.id.tvHandleBottomPrice).text = "قیمت پایانی : ${priceChart?.vwap.toString().toCurrencyFormat()}"

            // A day whose high equals its low has no range to place the markers on.
            priceChart?.takeIf { it.dailyPriceHigh != it.dailyPriceLow }?.let {
            // Places each marker as a fraction of the day's range. With low 1000, high 1200 and
            // close 1150, (150 × 100) / 200 = 75, so the guideline sits at 0.75. The takeIf above
            // rules out a zero range, which would divide by zero.
            var precentage = ((((it.close.toFloat() - it.dailyPriceLow) * 100)) / ((it.dailyPriceHigh.toFloat() - it.dailyPriceLow)))
            requireView().findViewById<Guideline>(R.id.glHandleTopSelector).setGuidelinePercent(precentage / 100)

            // The VWAP marker uses the same formula.
            precentage = ((((it.vwap.toFloat() - it.dailyPriceLow) * 100)) / ((it.dailyPriceHigh.toFloat() - it.dailyPriceLow)))
            requireView().findViewById<Guideline>(R.id.glHandleBottomSelector).setGuidelinePercent(precentage / 100)

            // The low and high markers use the same formula, so a candle range inside the daily
            // range gives fractions between 0 and 1.
            precentage = ((((it.low.toFloat() - it.dailyPriceLow) * 100)) / ((it.dailyPriceHigh.toFloat() - it.dailyPriceLow)))
            requireView().findViewById<Guideline>(R.id.glHandleMiddleLeftSelectorStart).setGuidelinePercent(precentage / 100)

            precentage = ((((it.high.toFloat() - it.dailyPriceLow) * 100)) / ((it.dailyPriceHigh.toFloat() - it.dailyPriceLow)))
            requireView().findViewById<Guideline>(R.id.glHandleMiddleRightSelectorEnd).setGuidelinePercent(precentage / 100)

            // clone copies the current constraints of the price bar so that only the two handle
            // images change.
            val params = ConstraintSet()
            params.clone(requireView().findViewById<ConstraintLayout>(R.id.clHandleTopPrice))

            // A marker below the middle loses its END constraint and is held by its START; at 50%
            // or above it loses START instead. A close at 75% clears START.
            if (((((it.close.toFloat() - it.dailyPriceLow) * 100)) / ((it.dailyPriceHigh.toFloat() - it.dailyPriceLow))) < 50){
                params.clear(R.id.imgSelectedCurrentPriceHandleTopPrice,ConstraintSet.END)
            }else{
                params.clear(R.id.imgSelectedCurrentPriceHandleTopPrice,ConstraintSet.START)
            }

            if (((((it.vwap.toFloat() - it.dailyPriceLow) * 100)) / ((it.dailyPriceHigh.toFloat() - it.dailyPriceLow))) < 50){
                params.clear(R.id.imgSelectedClosePriceHandleTopPrice,ConstraintSet.END)
            }else{
                params.clear(R.id.imgSelectedClosePriceHandleTopPrice,ConstraintSet.START)
            }

            // Changes in a ConstraintSet take effect only when applied back to the layout.
            params.applyTo(requireView().findViewById<ConstraintLayout>(R.id.clHandleTopPrice))
            }
        }

        //endregion

        requireView().findViewById<ProgressBar>(R.id.appAlertsLoading).show()
        // Hides the count badge while alerts load. Asking for alerts with the id from this reply
        // keeps them tied to the ticker just shown.
        requireView().findViewById<CircleView>(R.id.appAlertsParentCount).gone()
        viewModel.getTickerAlerts(tickerDetails.ticker.id,reqGetTickerAlerts)
    }

    /**
     * Builds two data sets from the same candle list, one for the CombineChart and one for the
     * CandleStickChart, so either view can be shown by the toggle button. Both take values in the
     * order high, low, open, close.
     */
    private fun updateChart(chart: List<TickerDetails.Chart>) {
        val entries: ArrayList<CandlestickValue> = ArrayList()

        for (ch in chart) {
            entries.add(
                CandlestickValue(
                    ch.high.toFloat(),
                    ch.low.toFloat(),
                    ch.open.toFloat(),
                    ch.close.toFloat()
                )
            )
        }

        val data = CandlestickDataSet(entries)
        data.isHighlightedVerticalEnable = true
        data.isHighlightedHorizontalEnable = true

        requireView().findViewById<CombineChart>(R.id.combineChart).axisLeft.axisPosition = 112
        requireView().findViewById<CombineChart>(R.id.combineChart).axisRight.axisPosition = 113

        // When zooming, the combined chart shows between 30 and 70 candles at once.
        requireView().findViewById<CombineChart>(R.id.combineChart).setMaxVisibleEntryCount(70)
        requireView().findViewById<CombineChart>(R.id.combineChart).setMinVisibleEntryCount(30)
        requireView().findViewById<CombineChart>(R.id.combineChart).setHighlightColor(Color.RED)
        requireView().findViewById<CombineChart>(R.id.combineChart).setDataSet(data)
        requireView().findViewById<CombineChart>(R.id.combineChart).isScaleGestureEnable = true
        requireView().findViewById<CombineChart>(R.id.combineChart).isScaleXEnable = true
        requireView().findViewById<CombineChart>(R.id.combineChart).isDraggingToMoveEnable = false
        requireView().findViewById<CombineChart>(R.id.combineChart).setDoubleTapToZoom(true)
        requireView().findViewById<CombineChart>(R.id.combineChart).isHighlightDisable = true
        requireView().findViewById<CombineChart>(R.id.combineChart).isDraggingToMoveEnable = true

        //region candleStickChart
        requireView().findViewById<CandleStickChart>(R.id.candleStickChart).isHighlightPerDragEnabled = true
        requireView().findViewById<CandleStickChart>(R.id.candleStickChart).setDrawBorders(true)
        requireView().findViewById<CandleStickChart>(R.id.candleStickChart).setBorderColor(resources.getColor(R.color.gray))

        val leftAxis = requireView().findViewById<CandleStickChart>(R.id.candleStickChart).axisLeft
        val rightAxis = requireView().findViewById<CandleStickChart>(R.id.candleStickChart).axisRight

        leftAxis.setDrawGridLines(false)
        rightAxis.setDrawGridLines(false)

        requireView().findViewById<CandleStickChart>(R.id.candleStickChart).requestDisallowInterceptTouchEvent(true)

        val xAxis = requireView().findViewById<CandleStickChart>(R.id.candleStickChart).xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)
        rightAxis.textColor = Color.WHITE
        leftAxis.setDrawLabels(false)
        // x values are whole indices, so a granularity of 1 gives one axis step per candle.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.setAvoidFirstLastClipping(true)
        val legend = requireView().findViewById<CandleStickChart>(R.id.candleStickChart).legend
        legend.isEnabled = false

        val candleData: ArrayList<CandleEntry> = ArrayList()

        // Using the list index as x spaces the candles evenly, whatever their dates are.
        chart.forEachIndexed { index, chartItem ->
            candleData.add(
                CandleEntry(
                    index.toFloat(),
                    chartItem.high.toFloat(),
                    chartItem.low.toFloat(),
                    chartItem.open.toFloat(),
                    chartItem.close.toFloat()
                )
            )
        }

        // The label "DataSet 1" never appears because the legend is disabled above.
        val candleDataSet = CandleDataSet(candleData, "DataSet 1")
        candleDataSet.color = Color.rgb(80, 80, 80)
        candleDataSet.shadowColor = resources.getColor(R.color.gray)
        candleDataSet.shadowWidth = 0.8f
        candleDataSet.decreasingColor = resources.getColor(R.color.colorRed)
        // Rising and falling candles both use solid bodies; a candle whose open equals its close
        // gets neutralColor.
        candleDataSet.decreasingPaintStyle = Paint.Style.FILL
        candleDataSet.increasingColor = resources.getColor(R.color.colorAccent)
        candleDataSet.increasingPaintStyle = Paint.Style.FILL
        candleDataSet.neutralColor = Color.LTGRAY
        candleDataSet.setDrawValues(false)

        val chData = CandleData(candleDataSet)

        requireView().findViewById<CandleStickChart>(R.id.candleStickChart).data = chData
        // invalidate redraws the chart with the new data.
        requireView().findViewById<CandleStickChart>(R.id.candleStickChart).invalidate()
        //endregion
    }

    /**
     * bearPrecentage is a fraction from 0 to 1; the caller divides a percentage by 100. The work
     * is posted 100 ms later on the main looper.
     */
    private fun initPercentageAnimation(bearPrecentage: Float) {

        var finalVal = bearPrecentage
        Handler(Looper.getMainLooper()).postDelayed({
            // By the time the delay ends, the view may be gone; returning avoids the exception
            // requireView would throw.
            if (view?.findViewById<AppCompatTextView>(R.id.tvCowPercentage) == null)
                return@postDelayed

            if (view?.findViewById<AppCompatTextView>(R.id.tvBearPercentage) == null)
                return@postDelayed

            // Both counters count up or down from 50. With a fraction of 0.3, bear goes to 30 and
            // bull to 70. toInt truncates, so 0.333 gives 33 and 67.
            Animator.textViewCounterAnimation(requireView().findViewById<AppCompatTextView>(R.id.tvCowPercentage),
                50,(100-(bearPrecentage*100).toInt()),1000L, AccelerateDecelerateInterpolator(),null," ٪",false)
            Animator.textViewCounterAnimation(requireView().findViewById<AppCompatTextView>(R.id.tvBearPercentage),
                50,(bearPrecentage*100).toInt(),1000L, AccelerateDecelerateInterpolator(),null," ٪",false)

            try {
                // The bull image pulses below 0.5 and the bear image above it; exactly 0.5 pulses
                // neither.
                if (bearPrecentage < 0.5){
                    YoYo.with(Techniques.Pulse)
                        .duration(500)
                        .repeat(1)
                        .playOn(requireView().findViewById(R.id.cowImg))
                }

                if (bearPrecentage > 0.5){
                    YoYo.with(Techniques.Pulse)
                        .duration(500)
                        .repeat(1)
                        .playOn(requireView().findViewById(R.id.bearImg))
                }

            }catch (e: Exception){
                e.printStackTrace()
            }

            // The flag position is clamped: 0.1 becomes 0.15, 0.9 becomes 0.85, and 0.2 to 0.8
            // stay as they are. The counters above still use the value before clamping.
            if (finalVal < 0.2f){
                finalVal = 0.15f
            }
            if (finalVal> 0.8f){
                finalVal = 0.85f
            }

            val percentageAnimator = ValueAnimator.ofFloat(0.5f,finalVal)
            percentageAnimator.duration = 1000

            percentageAnimator.let {
                it.interpolator = AccelerateDecelerateInterpolator()
                // The guideline moves straight to the clamped value.
                requireView().findViewById<Guideline>(R.id.percentageFlag).setGuidelinePercent(finalVal)
                it.addUpdateListener { }
                try {
                    it.start()
                }catch (e: Exception){}
            }
        },100L)
    }

    /**
     * Runs a ScreenShotBlock, built from this fragment and the given view, through
     * Coroutines.main.
     */
    fun takeScreenShot(v: View) {
        Coroutines.main(ScreenShotBlock(this,v))
    }

    override fun onDetach() {
        // Dismissed before detaching so a hint still on screen does not outlive the fragment.
        balloon?.dismiss()
        super.onDetach()
    }
}

/*
 * Drives the home screen. After the view exists, every resume wires the dashboard tiles, the
 * drawer and top-bar buttons, the search card and the config observer, then asks Firebase for the
 * instance id and token. HomeViewModel supplies config and tickers as LiveData, and it reports the
 * token upload back through the NetworkListener callbacks, which set firebaseInitialized so later
 * resumes skip the Firebase step. Tile height is measured once from the laid-out dashboard list
 * and cached before any tile is added. Each config emission rebuilds the header, the slider, the
 * update button and the subscription label, while typing in the search field filters the cached
 * tickers into a second adapter.
 */
package co.alrarix.sahmi.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentHomeBinding
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.getScreenWidth
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.show
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import ss.com.bannerslider.event.OnSlideClickListener
import timber.log.Timber
import java.text.SimpleDateFormat

/**
 * Acts as the view model's NetworkListener, so request outcomes come back here; only a successful
 * reqUpdateFirebase request changes any state.
 */
class HomeFragment : Fragment(), KodeinAware, NetworkListener {

    override val kodein by kodein()

    private lateinit var viewModel: HomeViewModel
    /**
     * Zero means the tile height has not been measured yet; once a layout pass stores a positive
     * value, later initItems calls reuse it and add tiles at once.
     */
    private var itemsHeightCalculated = 0
    /**
     * Both adapters are fields, so they outlive a single view; the dashboard one is cleared in
     * initItems and the search one on each text change.
     */
    private var adapterDashboard = GroupAdapter<ViewHolder>()
    private var adapterSearch = GroupAdapter<ViewHolder>()
    /**
     * Request id handed to submitFirebaseToken and matched in onSuccess, which tells the token
     * upload apart from other requests on the same listener.
     */
    private var reqUpdateFirebase = 1

    /**
     * The result and meta are ignored; marking the upload done stops initFirebase from querying
     * Firebase again on later resumes.
     */
    override fun <T> onSuccess(result: T, requestId: Int, meta: Any?) {
        if (requestId == reqUpdateFirebase) {
            firebaseInitialized = true
        }
    }

    override fun onFailure(requestId: Int, message: String?) {

    }

    override fun onStarted(requestId: Int) {

    }

    /**
     * Set either when the stored id and token already match or when the upload succeeds; it stays
     * false on failure, so the next resume tries again.
     */
    private var firebaseInitialized = false
    /**
     * The view lifecycle owner that already has the config observer; initListeners compares
     * against it so each view registers only one observer.
     */
    private var configObservedBy: LifecycleOwner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Resolved from the Kodein container this fragment exposes through kodein.
        val factory: ViewModelsFactory.HomeFactory by instance()

        val binding = DataBindingUtil.inflate<FragmentHomeBinding>(
            inflater,
            R.layout.fragment_home,
            container,
            false
        )

        // Scoped to this fragment, so the same HomeViewModel and its LiveData survive when the
        // view is destroyed and recreated.
        viewModel = ViewModelProviders.of(this, factory).get(HomeViewModel::class.java)
        binding.viewmodel = viewModel

        // Lets data-binding expressions in the layout observe the view model's LiveData.
        binding.lifecycleOwner = this
        viewModel.networkListener = this

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so every step below must cope with being repeated
        // on the same view.
        initMain()
    }

    private fun initMain() {
        initTerms()
        initListeners()
        initItems()
        initFirebase()
        requireView().listSearch.adapter = adapterSearch
        val navView = requireView().nav_view
        val lp = navView.layoutParams
        // The drawer is sized to half the screen width in pixels, for example 540 px on a 1080 px
        // wide screen.
        lp.width = requireActivity().getScreenWidth() / 2
        requireView().nav_view.layoutParams = lp
    }


    private fun initFirebase() {
        if (firebaseInitialized) {
            return
        }

        // This first listener only logs; the listener below does the comparison and upload on the
        // same instance id task.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener {
                Timber.tag("Token").wtf("Instance id token received")
            }

        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // A failed task leaves firebaseInitialized false, so the next resume asks
                    // again.
                    Timber.tag("Token : ").wtf(task.exception, "getInstanceId failed")
                    return@OnCompleteListener
                }

                try {
                    // Skip the upload when the server already has this id and token
                    if ((viewModel.config.value?.user?.fcmRegistrationIds == task.result?.id) &&
                        (viewModel.config.value?.user?.fcmToken == task.result?.token)
                    ) {
                        firebaseInitialized = true
                        return@OnCompleteListener
                    }

                    // Reached when either value differs or when config has not arrived yet;
                    // firebaseInitialized is set later in onSuccess, only if this upload succeeds.
                    viewModel.submitFirebaseToken(
                        task.result?.id, task.result?.token,
                        reqUpdateFirebase
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    private fun initItems() {


        // Clearing first keeps a repeated resume from stacking a second set of eight tiles on the
        // list.
        adapterDashboard.clear()
        requireView().listDashboard.adapter = adapterDashboard
        // The outer catch swallows any error from the cast or from navigation, so a failing click
        // simply does nothing.
        adapterDashboard.setOnItemClickListener { item, view ->
            try {
                // Dispatch uses the tileId passed to each tile, not its place in the list. The last
                // two tiles are added as 7 then 6, so reordering tiles needs no change here.
                when ((item as ListDashboardAdapter).tileId) {
                    0 -> {
                        findNavController().navigate(R.id.action_homeFragment_to_filtersFragment)
                    }
                    1 -> {
                        findNavController().navigate(R.id.action_homeFragment_to_analyseFragment)
                    }
                    2 -> {
                        try {
                            findNavController().navigate(R.id.action_homeFragment_to_topsFragment)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    3 -> {
                        try {
                            findNavController().navigate(R.id.action_homeFragment_to_faqFragment)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    4 -> {
                        findNavController().navigate(R.id.action_homeFragment_to_favoritesFragment)
                    }
                    5 -> {
                        findNavController().navigate(R.id.action_homeFragment_to_signalFragment)
                    }

                    6 -> {
                        findNavController().navigate(R.id.action_homeFragment_to_localCurrencyFragment)
                    }

                    7 -> {
                        findNavController().navigate(R.id.action_homeFragment_to_globalCurrencyFragment)
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
            }
        }

        // Height is unknown until the list has been laid out, so tiles wait for a global layout
        // pass.
        if (itemsHeightCalculated == 0) {
            if (requireView().listDashboard == null) {
                return
            }
            // Item height is a quarter of the list height, at least 70dp
            requireView().listDashboard.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // Layout passes keep calling this; the guard makes every call after the first a
                // no-op.
                override fun onGlobalLayout() {
                    if (itemsHeightCalculated > 0) {

                    } else {
                        // With density 2, an 800 px list gives 200 - 16 = 184 px, above the 140 px
                        // floor; a 500 px list gives 125 - 16 = 109 px, raised to 140 px.
                        var h = requireView().listDashboard.height / 4 - SizeUtils.dp2px(8f)
                        if (h < SizeUtils.dp2px(70f)) {
                            h = SizeUtils.dp2px(70f)
                        }

                        itemsHeightCalculated = h
                        // Tiles are added only after the height is stored, so every tile is built
                        // with its final height.
                        initListDashboard()
                    }
                }

            })
        } else {
            // Height already measured on an earlier resume, so tiles go in straight away.
            initListDashboard()
        }
    }

    /**
     * Adds the eight tiles in display order, all with the same height; the last argument is the
     * tileId the click handler switches on.
     */
    private fun initListDashboard() {
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "فیلتر",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_action_1), 0
            )
        )
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "تحلیل",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_action_6), 1
            )
        )
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "ترین ها",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_action_3), 2
            )
        )
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "آموزش",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_action_2), 3
            )
        )
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "سهام منتخب",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_fav_1), 4
            )
        )
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "سیگنال",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_action_4), 5
            )
        )
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "بازار جهانی",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_exchange), 7
            )
        )
        adapterDashboard.add(
            ListDashboardAdapter(
                itemsHeightCalculated, "دلار / طلا",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_coins), 6
            )
        )
    }

    private fun initListeners() {
        // The drawer sits at the END edge, so this button toggles that side.
        requireView().btnDrawer.setOnClickListener {
            if (requireView().drawerLayout.isDrawerOpen(Gravity.END)) {
                requireView().drawerLayout.closeDrawer(Gravity.END)
            } else {
                requireView().drawerLayout.openDrawer(Gravity.END)
            }
        }

        requireView().imgTopLogo.setOnClickListener {
            findNavController().navigate(R.id.aboutusFragment)
        }

        // A view keeps one click listener, so the one set for btnSubscription near the end of this
        // method replaces this one.
        requireView().btnSubscription.setOnClickListener {
            findNavController().navigate(R.id.profileFragment)
        }

        requireView().clProfile.setOnClickListener {
            findNavController().navigate(R.id.profileFragment)
        }

        requireView().btnMessages.setOnClickListener {
            findNavController().navigate(R.id.messagesFragment)
        }
        requireView().btnSearch.setOnClickListener {
            // Opening search shows the card, hides the logo and focuses the field before raising
            // the keyboard.
            requireView().cardSearch.show()
            requireView().imgTopLogo.hide()
            requireView().etSearch.requestFocus()
            KeyboardUtils.showSoftInput(requireView().etSearch)
        }

        requireView().btnCardClose.setOnClickListener {
            requireView().cardSearch.hide()
            requireView().imgTopLogo.show()
            // The clicked button itself serves as the view whose window the keyboard is hidden
            // from.
            KeyboardUtils.hideSoftInput(it)
        }

        requireView().btnSupport.setOnClickListener {
            findNavController().navigate(R.id.supportFragment)
        }

        requireView().btnAboutUs.setOnClickListener {
            findNavController().navigate(R.id.aboutusFragment)
        }

        requireView().btnLogout.setOnClickListener {
            viewModel.logoutUser()
            val builder = NavOptions.Builder()
            // Pops homeFragment and everything above it off the back stack, so Back from the
            // splash screen cannot return to this logged-out home.
            builder.setLaunchSingleTop(true).setPopUpTo(R.id.homeFragment, true)
            findNavController().navigate(R.id.splashFragment, null, builder.build())
        }

        requireView().btnHitsReset.setOnClickListener {
            // Showcase hints are reset in the view model, then a success message confirms it.
            viewModel.resetShowCases()
            MessageAlert.showMessage("راهنما ها فعال شد", MessageAlert.Status.S)
        }

        requireView().btnComments.setOnClickListener {
            findNavController().navigate(R.id.commentsFragment)
        }

        requireView().btnUpdate.setOnClickListener {
            findNavController().navigate(R.id.updateDialog)
        }

        requireView().btnAlert.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_alertsFragment)
        }

        requireView().tvCurrentVersion.text = "نسخه 1.5.8"

        // Runs on every config emission. The slider, the click handlers and the labels are all
        // rebuilt from the newest config. It is observed once per view, so a resume adds no
        // observer and does not reopen the update dialog.
        if (configObservedBy != viewLifecycleOwner) viewModel.config.observe(viewLifecycleOwner, Observer { conf ->
            requireView().tvName.text = conf.user.firstName + " " + conf.user.lastName

            Picasso.get().load(conf.user.avatar).into(requireView().imgProfile)

            // Slider image URLs are collected in the same order as the sliders list, which the
            // click handler below relies on.
            val sliderImages = arrayListOf<String>()
            for (item in conf.appConfig.sliders) {
                sliderImages.add(item.imageSrc)
            }
            val adapter = MainSliderAdapter(sliderImages)
            requireView().homeSlider.setAdapter(adapter)
            // Slides advance every 5000 ms.
            requireView().homeSlider.setInterval(5000)
            requireView().homeSlider.setOnSlideClickListener(object : OnSlideClickListener {
                override fun onSlideClick(position: Int) {
                    // position indexes the same sliders list that built sliderImages, so the two stay
                    // aligned. Only touchable slides with actionType 2 open their link in an
                    // external viewer.
                    if (conf.appConfig.sliders[position].touchable) {
                        if (conf.appConfig.sliders[position].actionType == 2) {
                            val url = conf.appConfig.sliders[position].meta.url.link
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(url)
                            startActivity(i)
                        }
                    }
                }
            })
            // Selects the first slide only when there is one, so an empty slider list is never
            // indexed.
            if(sliderImages.isNotEmpty()) {
                requireView().homeSlider.setSelectedSlide(0)
            }
            requireView().inviteFriends.setOnClickListener {
                findNavController().navigate(R.id.action_homeFragment_to_inviteFriendsFragment)
            }

            requireView().rateUs.setOnClickListener{
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(conf.appConfig.appStrings.rateAppLink))
                startActivity(i)
            }


            // 15809 is this build's version code
            if (15809 < conf.appConfig.version.versionCode) {
                // Opens the update dialog through the button's own click handler and keeps the
                // button visible; otherwise the button is removed from the layout.
                requireView().btnUpdate.callOnClick()
                requireView().btnUpdate.show()
            } else {
                requireView().btnUpdate.gone()
            }

            // Default subscription label, replaced below only when whole days remain.
            requireView().tvCurrentSubscription.text = "رایگان"

            try {
                // Both dates are parsed with the same pattern and the formatter's default time
                // zone, and only their difference is used.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val serverCurrentDate = format.parse(conf.appConfig.serverDate)
                val subscriptionExpireDate = format.parse(conf.user.subscriptionExpiredDate)
                val diff = subscriptionExpireDate.time - serverCurrentDate.time

                val MILLIS_PER_DAY = (1000 * 60 * 60 * 24).toLong()
                // Integer division drops partial days: 36 hours is 129,600,000 ms, which gives 1
                // day, and anything under 24 hours gives 0 and keeps the default label.
                val diffDays = diff / MILLIS_PER_DAY
                val diffHours = diff % MILLIS_PER_DAY

                if (diffDays > 0) {
                    requireView().tvCurrentSubscription.text = "(" + diffDays + " روز)"
                } else {

                }
            } catch (e: Exception) {
                // An unparsable or missing date leaves the default label in place.
                e.printStackTrace()
            }


        })
        // Recorded after registering, so a later resume with the same view skips the observe call
        // above.
        configObservedBy = viewLifecycleOwner
        requireView().etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Results are rebuilt from scratch on each change: an empty query, or tickers not
                // loaded yet, leaves the list empty, and a match is a case-sensitive substring of
                // either symbolFA or nameFA.
                adapterSearch.clear()
                val searchString = requireView().etSearch.text.toString()
                if (searchString.isNotEmpty()) {
                    val tickers = viewModel.tickers.value?.items
                    if (tickers != null) {
                        for (item in tickers) {
                            if (item.symbolFA.contains(searchString) || item.nameFA.contains(
                                    searchString
                                )
                            ) {
                                adapterSearch.add(ListSearchAdapter(item))
                            }
                        }
                    }
                }
            }

        })


        adapterSearch.setOnItemClickListener { item, view ->
            KeyboardUtils.hideSoftInput(requireView().btnUpdate)
            // The chosen ticker travels to stockInfoFragment under Constant.KEY_TICKER_DETAIL.
            findNavController().navigate(
                R.id.stockInfoFragment,
                bundleOf(
                    Constant.KEY_TICKER_DETAIL to (item as ListSearchAdapter).data.ticker
                )
            )
        }

        requireView().btnSubscription.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_subscriptionFragment)
        }

        requireView().clSubscription.setOnClickListener {
            // Tapping the subscription row runs the same navigation as the subscription button.
            requireView().btnSubscription.callOnClick()
        }

    }

    /**
     * Returns false after closing an open search card, true when no card was open; what a false
     * result means is up to the caller.
     */
    fun handleBack():Boolean{
        if(requireView().cardSearch.visibility == View.VISIBLE){
            requireView().btnCardClose.callOnClick()
            return false
        }else{
            return true
        }
    }

    private fun initTerms() {

    }
}

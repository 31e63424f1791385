/*
 * Runs the start screen: it fades in the logos and the version label, then decides where the user
 * goes next. onCreateView binds a SplashViewModel from the injected factory and registers the
 * fragment as its network listener. Request results then come back through onStarted, onSuccess
 * and onFailure, told apart by request id. After the animations, an empty stored token sends the
 * user to registration; otherwise the remote config is fetched. On success the provinces and
 * favorites are requested, and handleNextNav picks a screen, using a notification payload in the
 * activity intent when there is one. A config failure shows a retry button that repeats the fetch.
 */
package co.alrarix.sahmi.ui.splash

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentSplashBinding
import co.alrarix.sahmi.model.Notification
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.Coroutines
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.Gson

import kotlinx.coroutines.delay

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class SplashFragment : Fragment(), KodeinAware, NetworkListener {

    override val kodein by kodein()
    /**
     * Request ids passed to the view model and echoed back in the listener callbacks; only
     * reqFetchConfig drives navigation or the retry button.
     */
    private val reqGetFavorites = 2
    private val reqFetchConfig = 1;
    /**
     * Assigned in onCreateView; the callbacks and click listener read it after that.
     */
    private lateinit var viewModel: SplashViewModel

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    override fun <T> onSuccess(result: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        // A favorites success (id 2) only hides the loading panel, so navigation happens once, on
        // the config result.
        if (requestId == reqFetchConfig) {
            viewModel.getProvincesAndCities();
            viewModel.getFavorites(reqGetFavorites)
            handleNextNav()
        }
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
        when (requestId) {
            reqFetchConfig -> {
                try {
                    // requireView throws when the fragment has no view at that moment; the catch
                    // drops that case without showing the button.
                    requireView().findViewById<TextView>(R.id.btnRetry).show()
                } catch (ex: Exception) {
                }
            }
        }
    }

    // Inflate Layout by using DataBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val factory by instance<ViewModelsFactory.SplashFactory>()

        val binding = DataBindingUtil.inflate<FragmentSplashBinding>(
            inflater,
            R.layout.fragment_splash,
            container,
            false
        )

        viewModel = ViewModelProviders.of(this, factory).get(SplashViewModel::class.java)
        binding.viewmodel = viewModel

        // Lets LiveData expressions in the layout update while this fragment is active.
        binding.lifecycleOwner = this
        // Must be set for the view model's request results to reach the callbacks above.
        viewModel.networkListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMain()
    }

    private fun handleNextNav() {
        val notifMetaData = getActivity()?.getIntent()?.getStringExtra("NOTIF_META_DATA")
        // With no payload, or with an action other than the two handled ones, the user goes to the
        // home screen.
        if (notifMetaData != null) {
            val notification = Gson().fromJson(notifMetaData, Notification::class.java)
            when (notification.action) {
                "TICKER_DETAILS" -> {
                    // The extra is removed before navigating, so a later pass through this method
                    // with the same intent goes home instead of repeating the deep link.
                    getActivity()?.getIntent()?.removeExtra("NOTIF_META_DATA")
                    findNavController().navigate(
                        R.id.stockInfoFragment, bundleOf(
                            Pair(Constant.KEY_TICKER_DETAIL, notification.metaData.id)
                        )
                    )
                }
                "MESSAGES" -> {
                    getActivity()?.getIntent()?.removeExtra("NOTIF_META_DATA")
                    findNavController().navigate(R.id.messagesFragment)
                }
                else -> {
                    findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
                }
            }
        } else {
            findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
        }
    }

    private fun initMain() {
        requireView().findViewById<TextView>(R.id.tvVersion).text = "نسخه 1.5.8"


        initListeners()

        // The fades are staggered: the first logo at 500 ms, the second 100 ms later, and the
        // version label 200 ms after that. Only when the label's fade ends does the token check
        // start, 100 ms later.
        Coroutines.main {
            delay(500)
            try {
                YoYo.with(Techniques.FadeIn).playOn(
                    requireView().findViewById<AppCompatImageView>(R.id.imgLogo1)
                )
            } catch (e: Exception) {
            }
            delay(100)
            try {
                YoYo.with(Techniques.FadeIn).playOn(
                    requireView().findViewById<AppCompatImageView>(R.id.imgLogo2)
                )
            } catch (e: Exception) {
            }
            delay(200)

            try {
                YoYo.with(Techniques.FadeIn).onEnd(object : YoYo.AnimatorCallback {
                    override fun call(animator: Animator?) {
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                // Every token value emitted is handled, so a non-empty value
                                // emitted again starts another config fetch.
                                viewModel.getToken().observe(this@SplashFragment, Observer {
                                    try {
                                        if (it.isEmpty()) {
                                            findNavController().navigate(R.id.action_splashFragment_to_registerFragment)
                                        } else {
                                            viewModel.getConfigRemote(reqID = reqFetchConfig)
                                        }
                                    } catch (e: Exception) {
                                    }
                                })
                            }
                        }, 100)
                    }


                }).playOn(
                    requireView().findViewById<TextView>(R.id.tvVersion)
                )
            } catch (e: Exception) {
            }
        }
    }


    private fun initListeners() {
        val btnRetry =
            requireView().findViewById<TextView>(R.id.btnRetry)

        btnRetry.setOnClickListener {
            // The button stays hidden while the fetch runs; onFailure shows it again if this
            // attempt also fails.
            btnRetry.hide()
            viewModel.getConfigRemote(
                reqID = reqFetchConfig
            )
        }
    }
}

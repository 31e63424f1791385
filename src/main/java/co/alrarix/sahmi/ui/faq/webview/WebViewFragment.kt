/*
 * Shows a web page in an AdvancedWebView, taking the URL from the fragment arguments and tying a
 * loading panel to page events. onCreateView inflates the data-bound layout and attaches the
 * FaqViewModel, then onViewCreated starts the load and registers this fragment as the view's
 * listener. Resume, pause and destroy-view steps are forwarded to the web view, so the fragment's
 * view must exist whenever they run.
 */
package co.alrarix.sahmi.ui.faq.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import co.alrarix.sahmi.R
import co.alrarix.sahmi.databinding.FragmentWebViewBinding
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.ui.faq.FaqViewModel
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel

import im.delight.android.webview.AdvancedWebView

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class WebViewFragment : Fragment(), KodeinAware, AdvancedWebView.Listener {

    override val kodein by kodein()
    private lateinit var viewModel: FaqViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Kodein delegate, resolved when first read at the ViewModel lookup.
        val factory: ViewModelsFactory.FaqFactory by instance()

        val binding: FragmentWebViewBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_web_view, container, false
        )

        // Scoped to this fragment, so the same FaqViewModel is returned for as long as the
        // fragment lives.
        viewModel = ViewModelProviders.of(this, factory).get(FaqViewModel::class.java)

        binding.viewmodel = viewModel
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }

    /**
     * Page start shows the panel, and both finish and error hide it, so a failed load does not
     * leave it on screen.
     */
    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        showLoadingPanel()
    }

    override fun onPageFinished(url: String?) {
        hideLoadingPanel()
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        hideLoadingPanel()
    }

    override fun onDownloadRequested(
            url: String?,
            suggestedFilename: String?,
            mimeType: String?,
            contentLength: Long,
            contentDisposition: String?,
            userAgent: String?
    ) {
    }

    override fun onExternalPageRequest(url: String?) {
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<AdvancedWebView>(R.id.webView).onResume()
    }

    override fun onPause() {
        // The web view is paused before the fragment's own pause.
        requireView().findViewById<AdvancedWebView>(R.id.webView).onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The web view is released with the view that holds it, before the view is gone.
        try {
            // Any exception from the release is swallowed, so super.onDestroyView still runs.
            requireView().findViewById<AdvancedWebView>(R.id.webView).onDestroy()
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    private fun initMain() {
        // Without arguments no page is loaded, but the listener is still set. A missing URL key
        // falls back to the given default.
        arguments?.let {
            requireView().findViewById<AdvancedWebView>(R.id.webView).loadUrl(
                    it.getString(
                            "URL",
                            ""
                    )
            )
        }
        requireView().findViewById<AdvancedWebView>(R.id.webView).setListener(activity, this)
    }
}

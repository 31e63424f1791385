/*
 * Shows an "about us" page whose content the app fetches from the server. In onCreateView the
 * fragment gets a HomeViewModel from the Kodein-provided factory and registers itself as that view
 * model's network listener. onViewCreated then sets up the app bar and observes the config,
 * requesting the page whose id the config names. The listener callbacks show and hide the loading
 * panel, and a success tagged with reqGetAboutUs fills in the title, the HTML body and the
 * thumbnail. The view model must be assigned in onCreateView, because initMain reads it right
 * after.
 */
package co.alrarix.sahmi.ui.aboutUs

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentAboutUsBinding
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.PageResponseModel
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.ui.home.HomeViewModel
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel

import com.squareup.picasso.Picasso

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AboutUsFragment : Fragment(), KodeinAware, NetworkListener {

    /**
     * Kodein container for this fragment; the instance() delegate in onCreateView resolves the
     * view-model factory through it.
     */
    override val kodein by kodein()
    private lateinit var viewModel: HomeViewModel

    /**
     * Tag passed with the page request and matched in onSuccess so the response can be told apart
     * from any other request on the shared listener.
     */
    private val reqGetAboutUs = 1

    override fun onStarted(requestId: Int) {
        showLoadingPanel(this)
    }

    /**
     * Hides the loading panel for every request id, but casts and renders the payload only for
     * reqGetAboutUs; other ids are ignored.
     */
    override fun <T> onSuccess(t:T, requestId: Int, meta: Any?) {
        hideLoadingPanel(this)
        when (requestId) {
            reqGetAboutUs -> {
                updateUi(t as PageResponseModel)
            }
        }
    }

    /**
     * The failure message is dropped: the loading panel is hidden and the page stays as it was.
     */
    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.HomeFactory by instance()
        val binding = DataBindingUtil.inflate<FragmentAboutUsBinding>(
            inflater, R.layout.fragment_about_us, container, false
        )
        // The view model is scoped to this fragment, so it outlives view recreation and is reused
        // when the view is created again.
        viewModel = ViewModelProviders.of(this, factory).get(HomeViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // Set before initMain runs, so the getPage call triggered there already reports back to
        // this fragment.
        viewModel.networkListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }

    private fun initMain() {
        initListeners()
        // The title is cleared until updateUi replaces it with the page title from the response.
        requireView().findViewById<TextView>(R.id.appBarTitle).text = ""
        requireView().findViewById<AppCompatImageView>(R.id.appBarImgTitle).setImageResource(R.drawable.ic_home_action_2)
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()

        // LiveData delivers its current value on observe, so a page request goes out as soon as a
        // config exists, and again on each new config or each time the view is recreated.
        viewModel.config.observe(viewLifecycleOwner, Observer<Config> {
            viewModel.getPage(it.appConfig.pages.aboutUs, reqGetAboutUs)
        })
    }

    private fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun updateUi(data: PageResponseModel) {
        requireView().findViewById<TextView>(R.id.appBarTitle).text = data.title
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24, so older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.tvMessageDescription).text = Html.fromHtml(
                data.content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            requireView().findViewById<TextView>(R.id.tvMessageDescription).text =
                Html.fromHtml(data.content)
        }
        // Picasso loads the thumbnail URL asynchronously into the header image.
        Picasso.get().load(data.thumbnail).into(requireView().findViewById<ImageView>(R.id.imgThumb))
    }
}

/*
 * Shows the support screen: it inflates a data-bound layout, attaches a SupportViewModel built by
 * the injected factory, and fills the app bar once the view exists. The config LiveData drives the
 * contact buttons. Each emission reads supportInfo from the app config, sets the phone text and
 * replaces every click listener, so the buttons do nothing until the first config arrives. Every
 * button goes through open, which starts an activity for one intent action and one parsed URI.
 */
package co.alrarix.sahmi.ui.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.R
import co.alrarix.sahmi.databinding.FragmentSupportBinding
import co.alrarix.sahmi.ui.ViewModelsFactory

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class SupportFragment : Fragment(), KodeinAware {
    /**
     * Resolved lazily through the fragment's Android context, so it is first read inside
     * onCreateView, when the fragment is attached.
     */
    override val kodein by kodein()
    private lateinit var viewModel: SupportViewModel
    private lateinit var binding: FragmentSupportBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Property delegate: the factory is looked up on first use below, not here.
        val factory: ViewModelsFactory.SupportFactory by instance()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false)
        // Scoped to the fragment, so a recreated view gets the same view model; the factory is
        // used only when none exists yet.
        viewModel = ViewModelProviders.of(this, factory)[SupportViewModel::class.java]
        binding.viewmodel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.appBarTitle).text = "پشتیبانی"
        view.findViewById<View>(R.id.appBarBtnBack).setOnClickListener { findNavController().navigateUp() }
        // Tied to the view's lifecycle, so the observer goes away with the view; a recreated view
        // does not leave a duplicate observer behind.
        viewModel.config.observe(viewLifecycleOwner, Observer { config ->
            val info = config.appConfig.supportInfo
            binding.tvTel.text = info.callNumber
            // ACTION_DIAL only fills the dialer with the number; the user still has to place the
            // call.
            binding.btnCall.setOnClickListener { open(Intent.ACTION_DIAL, "tel:${info.callNumber}") }
            binding.btnEmail.setOnClickListener { open(Intent.ACTION_SENDTO, "mailto:${info.email}") }
            // These values are parsed unchanged, so the config must hold complete URIs.
            binding.btnInstagram.setOnClickListener { open(Intent.ACTION_VIEW, info.instagram) }
            binding.btnTelegram.setOnClickListener { open(Intent.ACTION_VIEW, info.telegram) }
            binding.btnWebSite.setOnClickListener { open(Intent.ACTION_VIEW, info.website) }
        })
    }

    private fun open(action: String, uri: String) {
        startActivity(Intent(action, Uri.parse(uri)))
    }
}

/*
 * Bottom sheet that reads config from a HomeViewModel built by UpdateDialogFactory and shows the
 * version name, the list of changes and one row per store link. It makes no requests and has no
 * network listener. Everything comes from observing config, so each new config value redraws all
 * three parts.
 */
package co.alrarix.sahmi.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.alrarix.sahmi.R
import co.alrarix.sahmi.ui.ViewModelsFactory

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.dialog_update.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Shows the config's new version with its changes and the store links to get it.
 */
class UpdateDialog : BottomSheetDialogFragment(), KodeinAware {
    override val kodein by kodein()
    private lateinit var viewModel: HomeViewModel
    private val adapter = GroupAdapter<ViewHolder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.UpdateDialogFactory by instance()
        viewModel = ViewModelProviders.of(this, factory)[HomeViewModel::class.java]
        return inflater.inflate(R.layout.dialog_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcStores.adapter = adapter
        btnClose.setOnClickListener { dismiss() }
        // Tied to viewLifecycleOwner, so the observer stops when the sheet's view is destroyed and
        // never writes to views that are gone.
        viewModel.config.observe(viewLifecycleOwner, Observer { config ->
            val version = config.appConfig.version
            tvTitle.text = "نسخه جدید ${version.versionName}"
            // Each change goes on its own line after a bullet: changes ["A", "B"] give "• A" and
            // "• B" on two lines, and an empty list gives empty text.
            tvChanges.text = version.changes.joinToString("\n") { "• $it" }
            // Cleared first so that a second config value replaces the store rows instead of
            // adding to them.
            adapter.clear()
            version.storesLink.forEach { adapter.add(ListStoresAdapter(it)) }
            adapter.notifyDataSetChanged()
        })
    }
}

/*
 * Bottom sheet where the user names a filter set and submits it through
 * FilterDialogViewModel.createFavList. The dialog registers as the view model's network listener.
 * The loading panel follows onStarted and the result callbacks. Only a success for
 * reqCreateFavList closes the sheet, so after a failure the sheet stays open with the typed name
 * for another try.
 */
package co.alrarix.sahmi.ui.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogAddFavFiltersBinding
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Saves the active filters, passed as "IDS", under a name the user types.
 */
class AddFavoriteFiltersDialog : BottomSheetDialogFragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: FilterDialogViewModel
    /**
     * Tags the create request so onSuccess dismisses only for its result.
     */
    private val reqCreateFavList = 1

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        if (requestId == reqCreateFavList) dismiss()
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.FilterDialogFactory by instance()
        val binding: DialogAddFavFiltersBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_add_fav_filters, container, false)
        viewModel = ViewModelProviders.of(this, factory)[FilterDialogViewModel::class.java]
        binding.viewmodel = viewModel
        // Lets LiveData bound in the layout update the views while this dialog is alive.
        binding.lifecycleOwner = this
        viewModel.networkListener = this

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnSubmit.setOnClickListener {
            // IDS holds the filter ids joined by commas, e.g. "3,7,12"
            val ids = ArrayList(arguments?.getString("IDS").orEmpty().split(",").mapNotNull { it.toIntOrNull() })
            // Parts that aren't whole numbers are dropped, so "3,,x,12" gives [3, 12]. A missing
            // argument becomes an empty string and gives an empty list, which is still submitted.
            viewModel.createFavList(binding.etValue.text.toString(), ids, reqCreateFavList)
        }
        return binding.root
    }
}

/*
 * Bottom sheet that tells the user access is restricted and offers close and buy actions.
 * onCreateView inflates the binding, gets DialogsViewModel from a Kodein factory and registers
 * this sheet as its network listener. The views are wired later, in onStart, because the
 * BottomSheetDialog and its internal sheet view can be reached there. The listener callbacks only
 * show and hide the loading panel.
 */
package co.alrarix.sahmi.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogLockedBinding
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class LockedDialog : BottomSheetDialogFragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: DialogsViewModel
    /**
     * Holds the dialog's design_bottom_sheet view found in onStart. It is null before onStart runs
     * or if the dialog has no such view.
     */
    var bottomSheetInternal: View? = null

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val factory: ViewModelsFactory.DialogsFactory by instance()

        val binding = DataBindingUtil.inflate<DialogLockedBinding>(
            inflater,
            R.layout.dialog_locked,
            container,
            false
        )
        viewModel = ViewModelProviders.of(this, factory).get(DialogsViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        viewModel.networkListener = this

        return binding.root
    }

    private fun initMain(d: BottomSheetDialog) {
        // Message
        arguments?.let {
            requireView().findViewById<TextView>(R.id.tvMessage).text = it.getString(
                "message",
                "دسترسی شما به این بخش محدود شده است"
            )
        }

        // Close
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

        // Buy
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btnBuy).setOnClickListener {
            // The sheet is dismissed before navigating, so it is not left showing over the
            // subscription screen.
            dismiss()
            findNavController().navigate(R.id.subscriptionFragment)
        }
    }

    /**
     * onStart can run more than once, so the click listeners are set again each time, and each new
     * one replaces the last.
     */
    override fun onStart() {
        super.onStart()

        // The cast depends on BottomSheetDialogFragment creating a BottomSheetDialog for its
        // dialog.
        val d = dialog as BottomSheetDialog
        bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet)

        initMain(d)
    }
}

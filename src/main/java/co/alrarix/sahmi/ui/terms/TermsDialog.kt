/*
 * Shows a terms dialog that cannot be cancelled, loads the terms text remotely and lets the user
 * accept only after ticking a checkbox. On creation it binds a TermsViewModel built by a
 * Kodein-provided factory and registers itself as the model's network listener. Repository results
 * then come back through onStarted, onSuccess and onFailure, keyed by request id. On each resume
 * it sizes the window, hides the body and requests the terms, and onSuccess fills in the text and
 * reveals the body. Accepting saves the acceptance through the view model and dismisses the
 * dialog.
 */
package co.alrarix.sahmi.ui.terms

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.DialogTermsBinding
import co.alrarix.sahmi.model.Terms
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.show

import com.blankj.utilcode.util.ScreenUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.material.checkbox.MaterialCheckBox

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class TermsDialog:DialogFragment(),KodeinAware,NetworkListener {
    override val kodein: Kodein by kodein()
    private lateinit var viewModel: TermsViewModel
    /**
     * Request id passed to getRemoteTerms and matched in onSuccess to recognise the terms
     * response.
     */
    private val  reqGetTerms = 1
    override fun onStarted(requestId: Int) {
        // Spinner shown when the repository reports that the request has begun; onSuccess and
        // onFailure take it away again.
        requireView().findViewById<ProgressBar>(R.id.loading).show()
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        // The terms may arrive after the view is gone.
        view ?: return
        requireView().findViewById<ProgressBar>(R.id.loading).gone()
        when(requestId){
            reqGetTerms-> {
                (t as Terms).let { terms ->
                    requireView().findViewById<TextView>(R.id.TvTerms).text =
                        terms.termAndConditions
                    //show hidden dialog body
                    requireView().findViewById<ConstraintLayout>(R.id.dialogTerm).show()
                }
            }
        }
    }

    override fun onFailure(requestId: Int, message: String?) {
        try{
            requireView().findViewById<ProgressBar>(R.id.loading).gone()
        }catch (ex:Exception){

        }



    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {

        // Resolved lazily from this fragment's Kodein container.
        val factory: ViewModelsFactory.TermsDialogFactory by instance()
        DataBindingUtil.inflate<DialogTermsBinding>(inflater,R.layout.dialog_terms,container,true).apply {
            viewModel = ViewModelProviders.of(this@TermsDialog,factory).get(TermsViewModel::class.java)
            viewmodel = viewModel
            lifecycleOwner = this@TermsDialog
            // Must be set before initMain requests the terms, otherwise the repository is handed a
            // null listener.
            viewModel.networkListener = this@TermsDialog
            // Returns from onCreateView itself, not just from the apply block, handing back the
            // bound root view.
            return root
        }


    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        // The window is 83% of screen width and 70% of screen height; on a 1080 by 1920 pixel
        // screen that gives 896 by 1344 after truncation to Int.
        val width = (ScreenUtils.getScreenWidth() * 0.83f).toInt()
        val height = (ScreenUtils.getScreenHeight() * 0.70f).toInt()
        dialog!!.window!!.setLayout(width, height)
        // Transparent window background, so the default dialog background does not show behind the
        // layout.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Back presses and outside taps cannot close it; the accept button is the only place in
        // this class that dismisses it.
        dialog?.setCancelable(false)

        // Runs on every resume, so each time the dialog returns to the foreground the body is
        // hidden again and the terms are fetched again.
        initMain()
    }

    private fun initMain() {
        // The body stays hidden until onSuccess receives the terms; onFailure never reveals it.
        requireView().findViewById<ConstraintLayout>(R.id.dialogTerm).hide()
        viewModel.getRemoteTerms(reqGetTerms)
        //init button states
        val checked = requireView().findViewById<MaterialCheckBox>(R.id.acceptTermsCheckBox).isChecked
        // The checkbox may already be ticked, so the background follows its current value instead
        // of assuming it is unchecked.
        if (checked) requireView().findViewById<ConstraintLayout>(R.id.btnAcceptTermsBackground).setBackgroundColor(Color.parseColor("#181c25"))
        else requireView().findViewById<ConstraintLayout>(R.id.btnAcceptTermsBackground).setBackgroundResource(R.color.gray)
        // Accept follows the checkbox: disabled and grey until it is ticked.
        requireView().findViewById<RoundRectView>(R.id.btnAcceptTerms).isEnabled = checked

        requireView().findViewById<RoundRectView>(R.id.btnAcceptTerms).setOnClickListener {
            // Acceptance is saved before dismissal; the view model stores true through the
            // repository.
            viewModel.saveTerms()
            dialog?.dismiss()
        }
        requireView().findViewById<MaterialCheckBox>(R.id.acceptTermsCheckBox).setOnCheckedChangeListener {  button,isChecked ->
            requireView().findViewById<RoundRectView>(R.id.btnAcceptTerms).isEnabled = isChecked
            if(isChecked){
                requireView().findViewById<ConstraintLayout>(R.id.btnAcceptTermsBackground).setBackgroundColor(
                    Color.parseColor(
                        "#181c25"))

                // A 250 ms pulse marks the newly enabled button; unticking only greys it, with no
                // animation.
                YoYo.with(Techniques.Pulse)
                    .duration(250)
                    .playOn(requireView().findViewById<RoundRectView>(R.id.btnAcceptTerms))
            }
            else{
                requireView().findViewById<ConstraintLayout>(R.id.btnAcceptTermsBackground).setBackgroundResource(R.color.gray)

            }

        }
    }


}

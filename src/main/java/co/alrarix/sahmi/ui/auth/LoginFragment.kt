/*
 * Code-entry step of login: the fragment builds AuthViewModel, makes itself the view model's
 * network listener, then wires the login button, a text watcher and the SMS retriever once the
 * view exists. A 4-character code, typed or filled in from an SMS, triggers the button's click
 * handler. That handler sends the phone number from the arguments plus the code under reqLogin.
 * Success navigates to the splash screen, and any failure shows the invalid-code message. The SMS
 * receiver is registered only after the retriever starts and is unregistered in onDestroy.
 */
package co.alrarix.sahmi.ui.auth

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.R
import co.alrarix.sahmi.SMSBroadcastReceiver
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentLoginBinding
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel

import com.blankj.utilcode.util.KeyboardUtils
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.gms.auth.api.phone.SmsRetriever

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class LoginFragment : Fragment(), KodeinAware,
    NetworkListener {

    override val kodein by kodein()
    private lateinit var viewModel: AuthViewModel
    /**
     * Created on first use; onDestroy touches it even if it was never registered, and that
     * exception is swallowed there.
     */
    internal val smsBroadcastReceiver by lazy {
        SMSBroadcastReceiver()
    }

    /**
     * Tags the token request; onSuccess compares the returned id with it to decide whether to
     * navigate.
     */
    private val reqLogin = 3

    override fun onStarted(requestId: Int) {
        showLoadingPanel(this@LoginFragment)
    }

    /**
     * Every success hides the loading panel, but only reqLogin leads anywhere.
     */
    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel(this@LoginFragment)

        when (requestId) {

            reqLogin -> {
                MessageAlert.showMessage(
                    "کاربر عزیز به سهمی خوش آمدید",
                    MessageAlert.Status.S
                )
                val opts = NavOptions.Builder()
                // Popping up to splashFragment inclusively removes the old splash entry and
                // everything above it, this screen included, so back cannot return here.
                opts.setLaunchSingleTop(true).setPopUpTo(R.id.splashFragment, true)
                findNavController().navigate(R.id.splashFragment, null, opts.build())
            }
        }
    }

    /**
     * Every failure shows the invalid-code text whatever the request or message; the try covers
     * resources being unavailable once the fragment is detached.
     */
    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel(this@LoginFragment)

        try {
            MessageAlert.showMessage(resources.getString(R.string.loginInvalidCode))
        } catch (_: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resolved lazily from kodein, so it is first looked up when passed to the provider below.
        val factory by instance<ViewModelsFactory.AuthFactory>()
        val binding = DataBindingUtil.inflate<FragmentLoginBinding>(
            inflater,
            R.layout.fragment_login,
            container,
            false
        )
        viewModel = ViewModelProviders.of(this, factory)
            .get(AuthViewModel::class.java)

        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // Must happen before any request, since the view model reads the listener at call time.
        viewModel.networkListener = this

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            activity!!.unregisterReceiver(smsBroadcastReceiver)
        } catch (_: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
    }

    private fun initMain() {

        initListeners()
        initSmsReceiver()

        // Opens the keyboard on the code field as soon as the screen is ready.
        KeyboardUtils.showSoftInput(requireView().findViewById<View>(R.id.codeInput))
    }

    private fun initListeners() {

        requireView().findViewById<RoundRectView>(R.id.btnLogin).setOnClickListener {

            KeyboardUtils.hideSoftInput(requireView().findViewById<View>(R.id.btnLogin))

            //Check the code length, then verify the code through the api
            if (requireView().findViewById<EditText>(R.id.codeInput).text.toString().length < 4) {
                // Codes under 4 characters stop here; longer ones pass on to the request.
                MessageAlert.showMessage(resources.getString(R.string.loginInvalidCode))
                return@setOnClickListener
            }

            // Only a missing arguments bundle gives null and reaches the wrong-number message; a
            // missing key returns the non-null default and still sends the request.
            val phoneNumber = arguments?.getString("PHONE_NUMBER", "")
            if (phoneNumber != null) {
                viewModel.getLoginToken(
                    reqLogin,
                    phoneNumber,
                    requireView().findViewById<EditText>(R.id.codeInput).text.toString()
                )
                return@setOnClickListener
            }
            MessageAlert.showMessage("شماره اشتباه است.")
        }

        requireView().findViewById<EditText>(R.id.codeInput).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //Check if code is OK then send to api
                if (s != null) {
                    // Fires exactly when the fourth character arrives, e.g. on typing "1234"; a
                    // fifth character does not resubmit.
                    if (s.length == 4) {
                        requireView().findViewById<EditText>(R.id.codeInput).clearFocus()
                        KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.codeInput))
                        // Runs the same click handler, so the length and phone checks still apply.
                        requireView().findViewById<RoundRectView>(R.id.btnLogin).callOnClick()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    private fun initSmsReceiver() {
        // The receiver is set up only if the retriever starts successfully; otherwise the code
        // must be typed.
        val client = SmsRetriever.getClient(requireContext())
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            val listener = object : SMSBroadcastReceiver.Listener {
                override fun onSMSReceived(otp: String) {
                    // Setting the text also fires the TextWatcher, which submits a 4-character
                    // code itself; any other code is submitted here.
                    requireView().findViewById<EditText>(R.id.codeInput).setText(otp)
                    if (otp.length != 4) requireView().findViewById<RoundRectView>(R.id.btnLogin).callOnClick()
                }

                // A retriever timeout is ignored; the field stays open for typing.
                override fun onTimeOut() {}
            }
            try {
                // The listener is injected before registration so the receiver has it when a
                // broadcast arrives; any exception, such as a detached activity, leaves only
                // manual entry.
                smsBroadcastReceiver.injectListener(listener)
                activity!!.registerReceiver(
                    smsBroadcastReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                )
            } catch (_: Exception) {
            }
        }

        task.addOnFailureListener {
        }
    }

}

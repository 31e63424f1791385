/*
 * Collects a phone number typed across three inputs, checks its shape and asks AuthViewModel for a
 * login code, then moves to the login screen with that number. The fragment registers itself as
 * the view model's network listener, so request callbacks drive the loading panel and navigation.
 * When the view is created it clears the view model's cache, wires the input and button listeners,
 * and then opens the terms dialog. A request id passed to the view model lets the callbacks tell
 * requests apart.
 */
package co.alrarix.sahmi.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentRegisterBinding
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.MessageAlert
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel

import com.blankj.utilcode.util.KeyboardUtils
import com.github.florent37.shapeofview.shapes.RoundRectView

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class RegisterFragment : Fragment(), KodeinAware, NetworkListener {

    override val kodein by kodein()
    private lateinit var viewModel: AuthViewModel
    /**
     * Request id passed to getLoginCode and compared in onSuccess, so only this request leads to
     * navigation.
     */
    private val reqGetChallengeCode = 1

    // Called before request
    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }


    // on successful request
    override fun <T> onSuccess(body: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()

        if (requestId == reqGetChallengeCode) {
            // The number arrives through meta and is turned into a string by the template, so a
            // null meta would be passed on as "null".
            findNavController().navigate(R.id.action_registerFragment_to_loginFragment, bundleOf("PHONE_NUMBER" to "$meta"))
        }
    }

    // on failed request
    override fun onFailure(requestId: Int, message: String?) {
        // The failure message is ignored here; only the loading panel is hidden.
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resolved lazily from Kodein by the delegate, so the lookup happens when the factory is
        // first read below.
        val factory: ViewModelsFactory.AuthFactory by instance()

        val binding: FragmentRegisterBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, container, false)
        viewModel =  ViewModelProviders.of(this, factory).get(AuthViewModel::class.java)
        binding.viewmodel = viewModel
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this

        // Set during view creation, before the register button can be tapped, so that request's
        // callbacks reach this fragment.
        viewModel.networkListener = this

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMain()
        // Runs after the listeners are wired, putting the terms dialog over a form that is already
        // working.
        findNavController().navigate(R.id.termsDialog)
    }

    private fun initMain() {
        viewModel.clearAllCache()
        initListeners()
    }


    private fun initListeners() {
        // Move focus along the three phone number parts once each one is full
        (view!!.findViewById(R.id.phoneInput1) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The part lengths of 4, 3 and 4 add up to the 11 digits the register button
                // requires.
                if (s?.length == 4)
                    (view!!.findViewById(R.id.phoneInput2) as EditText).requestFocus()
            }
        })
        (view!!.findViewById(R.id.phoneInput2) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 3)
                    (view!!.findViewById(R.id.phoneInput3) as EditText).requestFocus()
            }
        })
        (view!!.findViewById(R.id.phoneInput3) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 4) {
                    (view!!.findViewById(R.id.phoneInput3) as EditText).clearFocus()
                    // Once the last part is full, the keyboard is closed because there is no
                    // further field to move to.
                    KeyboardUtils.hideSoftInput(view!!.findViewById(R.id.phoneInput3) as EditText)
                }
            }
        })

        (view!!.findViewById(R.id.btnRegister) as RoundRectView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideSoftInput((view!!.findViewById(R.id.btnRegister) as RoundRectView))
                // Spaces are removed before validation, so they do not count towards the length.
                val phoneNumber = getPhoneNumber().replace(" ", "")
                // For example, "0912" + "345" + "6789" gives "09123456789", which has 11
                // characters and starts with "09", so it is sent. "09812345678" is rejected
                // because of its "098" prefix.
                if (phoneNumber.length == 11 && phoneNumber.startsWith("09") && !phoneNumber.startsWith("098") && !phoneNumber.startsWith("0098")) {
                    viewModel.getLoginCode(reqGetChallengeCode, phoneNumber)
                } else {
                    MessageAlert.showMessage(resources.getString(R.string.registerPhoneNumberError))
                }
            }
        })

    }

    /**
     * Joins the three parts in order; an empty part just shortens the result, which then fails the
     * length check.
     */
    private fun getPhoneNumber() : String {
        return (view!!.findViewById(R.id.phoneInput1) as EditText).text.toString() +
                (view!!.findViewById(R.id.phoneInput2) as EditText).text.toString() +
                (view!!.findViewById(R.id.phoneInput3) as EditText).text.toString()
    }

}

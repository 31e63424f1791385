/*
 * Covers start-up and sign-in end to end. The flows are phone entry and the SMS code, the terms
 * dialog shown over the register screen, a retried config load, reading the code from a retrieved
 * SMS, logout, and an expired token. Tests check the navigation destination, toasts, api's
 * recorded requests and tokens, and the token stored in default shared preferences. showsSignUp
 * means the terms dialog sits on top of the register screen.
 */
package co.alrarix.sahmi

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

class AuthTest : AppTest() {
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(activity)
    /**
     * An empty string means no token is stored.
     */
    private val token get() = prefs.getString("SAHMI_TOKEN", "")!!
    private fun showsSignUp() = destination == R.id.termsDialog && nav.previousBackStackEntry!!.destination.id == R.id.registerFragment

    @Test
    fun signUpAndLogInWithTheSmsCode() {
        launch(signedIn = false)
        // Pops back to the register screen, removing the terms dialog above it but keeping the
        // register screen itself.
        nav.popBackStack(R.id.registerFragment, false)
        idle(1)
        // The three inputs make 08127654321, which is refused locally before any request is sent.
        type(R.id.phoneInput1, "0812")
        type(R.id.phoneInput2, "765")
        type(R.id.phoneInput3, "4321")
        click(R.id.btnRegister)
        assertEquals(activity.getString(R.string.registerPhoneNumberError), toast())
        assertEquals(R.id.registerFragment, destination)
        assertTrue(api.requests.none { it.contains("auth/login") })
        type(R.id.phoneInput1, "0912")
        click(R.id.btnRegister)
        assertEquals(R.id.loginFragment, destination)
        // After the prefix becomes 0912, the inputs join into 09127654321, which is sent as
        // mobile_number.
        assertTrue("POST /v1/auth/login?mobile_number=09127654321" in api.requests)
        val code = api.code("09127654321")
        assertNotNull(code)
        // Two digits are refused locally with the invalid-code message.
        type(R.id.codeInput, "12")
        click(R.id.btnLogin)
        assertEquals(activity.getString(R.string.loginInvalidCode), toast())
        // Picks a four-digit code that differs from the real one. Typing a full code submits it
        // without a click, and the server rejects it.
        type(R.id.codeInput, if (code == "0000") "1111" else "0000")
        idle()
        assertTrue(ShadowToast.showedToast("کد تایید اشتباه است"))
        assertEquals(R.id.loginFragment, destination)
        // No token is stored after a rejected code.
        assertEquals("", token)
        type(R.id.codeInput, code!!)
        // Longer wait: verification, token storage and loading home all have to complete.
        idle(5)
        assertEquals(R.id.homeFragment, destination)
        // api.tokens maps each issued token to its phone number, so this ties the stored token to
        // this user.
        assertEquals("09127654321", api.tokens[token])
    }

    @Test
    fun startUpWithoutTokenShowsTheTermsOverSignUpAndAcceptingStoresTheFlag() {
        launch(signedIn = false)
        assertTrue(showsSignUp())
        // The terms text shown comes from app_strings in the config the server returns.
        assertEquals(api.appConfig().getAsJsonObject("app_strings")["term_and_conditions"].asString, view<TextView>(R.id.TvTerms).text.toString())
        assertFalse(view<View>(R.id.btnAcceptTerms).isEnabled)
        view<CheckBox>(R.id.acceptTermsCheckBox).isChecked = true
        assertTrue(view<View>(R.id.btnAcceptTerms).isEnabled)
        // the app goes to the background and comes back: the ticked box still enables accept
        leaveAndReturn()
        assertTrue(view<View>(R.id.btnAcceptTerms).isEnabled)
        click(R.id.btnAcceptTerms)
        assertTrue(prefs.getBoolean("SAHMI__TERMS", false))
        assertEquals(R.id.registerFragment, destination)
    }

    @Test
    fun startUpRetriesAFailedConfig() {
        signIn()
        // With config removed, GET /v1/config fails and start-up stays on the splash screen with a
        // retry button. The token is stored first so that the config is the only thing missing.
        val config = api.data.remove("config")
        launch(signedIn = false)
        assertEquals(R.id.splashFragment, destination)
        assertEquals(View.VISIBLE, view<View>(R.id.btnRetry).visibility)
        api.data.add("config", config)
        click(R.id.btnRetry)
        idle()
        assertEquals(R.id.homeFragment, destination)
        // One failed request and one retry, with no extra reloads.
        assertEquals(2, api.requests.count { it == "GET /v1/config" })
    }

    /** Plays Play services' part in starting the SMS retriever, which this machine lacks: the start succeeds. */
    @Implements(SmsRetriever::class)
    class ShadowSmsRetriever {
        /**
         * Play services' shadow needs a static getClient; this client's startSmsRetriever
         * completes at once with success.
         */
        companion object {
            @JvmStatic @Implementation
            fun getClient(context: Context): SmsRetrieverClient = object : SmsRetrieverClient(context) {
                override fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)
            }
        }
    }

    @Test
    @Config(shadows = [ShadowSmsRetriever::class], instrumentedPackages = ["com.google.android.gms.auth.api.phone"])
    fun smsCodeIsReadFromTheRetrievedSms() {
        launch(signedIn = false)
        nav.popBackStack(R.id.registerFragment, false)
        idle(1)
        type(R.id.phoneInput1, "0912")
        type(R.id.phoneInput2, "123")
        type(R.id.phoneInput3, "4567")
        click(R.id.btnRegister)
        // as Play services delivers a retrieved SMS
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, api.sms.last().second))
        idle(5)
        assertEquals(R.id.homeFragment, destination)
        // The code read from the SMS is submitted exactly once.
        assertEquals(1, api.requests.count { "verification_code" in it })
    }

    @Test
    fun logOutEndsTheSessionOnTheServerAndReturnsToSignUp() {
        launch()
        click(R.id.btnLogout)
        idle()
        assertTrue("DELETE /v1/auth/logout" in api.requests)
        // Logout must remove the token on the server as well as locally.
        assertTrue(api.tokens.isEmpty())
        assertEquals("", token)
        assertTrue(showsSignUp())
    }

    @Test
    fun expiredTokenLeadsToSignUpButNotFromTheLogInScreen() {
        launch()
        // After this, any authorised request gets a 401, which the app turns into a return to
        // sign-up.
        api.expireTokens()
        click(R.id.btnComments)
        idle()
        assertTrue(showsSignUp())
        nav.navigate(R.id.loginFragment)
        idle(1)
        // Posts the invalid-token event directly, to show that the log-in screen ignores it.
        LiveEventBus.get<Any>(Constant.EVENT_INVALID_TOKEN).post(true)
        idle(1)
        assertEquals(R.id.loginFragment, destination)
    }
}

package co.alrarix.sahmi

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import co.alrarix.sahmi.model.Login
import co.alrarix.sahmi.stub.ApiStub
import co.alrarix.sahmi.ui.MainActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.jeremyliao.liveeventbus.utils.AppUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The app started from its manifest against the API stand-in, driven as a user drives it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    val api: ApiStub get() = ApiStub
    lateinit var activity: MainActivity
    private var controller: ActivityController<MainActivity>? = null
    val nav: NavController get() = Navigation.findNavController(activity, R.id.fragment_nav_host)
    /**
     * Fails the test when the graph has no current destination yet.
     */
    val destination: Int get() = nav.currentDestination!!.id
    /**
     * The screen on top is the last of the nav host's child fragments.
     */
    val fragment: Fragment get() = (activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment)
        .childFragmentManager.fragments.last()

    @Before
    fun startApi() {
        ApiStub.start()
        // as the device does at start: create the content providers the manifest declares
        val app = RuntimeEnvironment.getApplication()
        // a new process: LiveEventBus keeps its app, receiver and observers in statics that outlive each test's app
        fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }
        // Cleared so that LiveEventBus takes this test's app instead of the one left by the
        // previous test.
        field(AppUtils::class.java, "sApplication").set(null, null)
        // Reset so the bus registers its receiver again, this time with the new app.
        field(LiveEventBusCore::class.java, "isRegisterReceiver").setBoolean(LiveEventBusCore.get(), false)
        (field(LiveEventBusCore::class.java, "bus").get(LiveEventBusCore.get()) as MutableMap<*, *>).clear()
        // The new app is handed in only after the reset above.
        LiveEventBus.config().setContext(app)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
    }

    /** Signs [phone] up on the stand-in as the log-in screen does and stores the token and the terms flag. */
    fun signIn(phone: String = PHONE) {
        val http = OkHttpClient()
        // A bodiless POST, with every parameter in the query. Without a code it requests the SMS;
        // with the code it answers with the token.
        fun post(query: String) = http.newCall(Request.Builder().url(Constant.SAHMI_API_URL + "auth/login?mobile_number=$phone$query")
            .post(ByteArray(0).toRequestBody()).build()).execute().use { it.body!!.string() }
        post("")
        val login = Gson().fromJson(post("&verification_code=" + ApiStub.code(phone)), Login::class.java)
        // commit writes synchronously, so the token and terms flag are stored before launch reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("SAHMI_TOKEN", login.accessToken).putBoolean("SAHMI__TERMS", true).commit()
    }

    /** Starts MainActivity and lets start-up run; signed in, it ends on home. */
    fun launch(signedIn: Boolean = true): MainActivity {
        if (signedIn) signIn()
        // setup takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller!!.get()
        idle()
        return activity
    }

    /** Ends the test's app as the process would end: its activity goes, with its screens and their observers. */
    @After
    fun closeApp() {
        // A failure while tearing down must not hide the test's own result.
        runCatching { controller?.pause()?.stop()?.destroy() }
    }

    /** Runs the main looper for [seconds] of app time, letting network answers arrive in between. */
    fun idle(seconds: Long = 3) {
        // The default 3 seconds is 30 rounds of 100 ms looper time, each with a 20 ms real sleep
        // so network threads can answer.
        repeat((seconds * 10).toInt()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * The current screen is searched before the activity, so an id present in both resolves to the
     * screen's view. A missing id fails at the !!.
     */
    fun <T : View> view(id: Int): T = (fragment.view?.findViewById<T>(id) ?: activity.findViewById<T>(id))!!

    fun click(id: Int) { view<View>(id).performClick(); idle() }

    fun type(id: Int, text: String) { view<EditText>(id).setText(text); idle(1) }

    /**
     * Only the latest toast is returned; checks that need an earlier one use showedToast.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The user leaves the app and comes back to it. */
    fun leaveAndReturn() { controller!!.pause().stop().restart().resume(); idle() }

    companion object {
        const val PHONE = "09121234567"
    }
}

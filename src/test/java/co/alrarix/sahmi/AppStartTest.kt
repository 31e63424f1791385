package co.alrarix.sahmi

import android.os.Looper
import androidx.navigation.Navigation
import co.alrarix.sahmi.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun newUserGoesFromSplashToRegister() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val nav = Navigation.findNavController(activity, R.id.fragment_nav_host)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // the sign-up screen opens the terms dialog over itself
        assertEquals(R.id.termsDialog, nav.currentDestination!!.id)
        assertEquals(R.id.registerFragment, nav.previousBackStackEntry!!.destination.id)
    }
}

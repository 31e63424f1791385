/*
 * Checks the application's Kodein container directly. A factory it hands out creates the right
 * view model, and UserRepository is bound as a single shared instance. ApiClient sends the token
 * that signIn stored, and once the server answers 401 the invalid-token event is posted on
 * LiveEventBus.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.network.ApiClient
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.ui.home.HomeViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

class ContainerTest : AppTest() {

    @Test
    fun containerHandsOutFactoriesAndSendsTheStoredToken() {
        signIn()
        val kodein = (RuntimeEnvironment.getApplication() as MainApplication).kodein.direct
        assertTrue(kodein.instance<ViewModelsFactory.HomeFactory>().create(HomeViewModel::class.java) is HomeViewModel)
        // assertSame shows that the binding returns one shared instance, not a new one per lookup.
        assertSame(kodein.instance<UserRepository>(), kodein.instance<UserRepository>())

        val client = kodein.instance<ApiClient>()
        // accepted with the stored token: a new user has no favourites yet
        assertTrue(runBlocking { client.getFavorites() }.items.isEmpty())

        var invalid = false
        // observeForever needs no lifecycle owner, which this test has none of.
        LiveEventBus.get<Any>(Constant.EVENT_INVALID_TOKEN).observeForever { invalid = true }
        api.expireTokens()
        val error = runCatching { runBlocking { client.getFavorites() } }.exceptionOrNull()
        // The event is delivered on the main looper, which stays paused until idle runs it.
        idle(1)
        assertEquals(401, (error as HttpException).code())
        assertTrue(invalid)
    }
}

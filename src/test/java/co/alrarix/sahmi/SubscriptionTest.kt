package co.alrarix.sahmi

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.data.notification.NotificationReceiver
import co.alrarix.sahmi.ui.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SubscriptionTest : AppTest() {
    /**
     * A push data payload asking for a ticker's details. It is used both as a live push and as the
     * NOTIF_META_DATA extra that starts MainActivity.
     */
    private val tickerPush = """{"action":"TICKER_DETAILS","meta_data":{"id":"IRO1ALRX0001"},"message":"هشدار قیمت"}"""
    /**
     * A getter, so each read asks the current application for its NotificationManager.
     */
    private val notifications get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    /** Delivers a message to the app's messaging service as Google's push servers do; [body] adds a notification part. */
    private fun push(data: Map<String, String>, body: String? = null) {
        // Setting gcm.n.e to 1 makes RemoteMessage report a notification part, and gcm.n.body
        // becomes that part's body. Without a body, the message carries data only.
        val b = Bundle().apply { data.forEach { (k, v) -> putString(k, v) }; body?.let { putString("gcm.n.e", "1"); putString("gcm.n.body", it) } }
        Robolectric.setupService(NotificationReceiver::class.java).onMessageReceived(RemoteMessage(b))
        idle(1)
    }

    private fun row(list: RecyclerView, pos: Int, id: Int) = list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(id)

    @Test
    fun subscriptionListsActivePlansAndPaysThroughTheServersUrl() {
        launch()
        click(R.id.btnSubscription)
        assertEquals(R.id.subscriptionFragment, destination)
        assertEquals("(رایگان)", view<TextView>(R.id.tvCurrentStatus).text.toString())
        val list = view<RecyclerView>(R.id.listSubscriptions)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("اشتراک ماهانه", row(list, 0, R.id.tvTitle1).text.toString())
        // The first plan shows no crossed-out amount. The second shows 900,000 reduced by 20
        // percent, which gives 720,000.
        assertEquals(View.GONE, row(list, 0, R.id.tvAmount).visibility)
        assertEquals("720,000 تومان", row(list, 1, R.id.btnTotalAmount).text.toString())
        assertEquals("900,000 تومان", row(list, 1, R.id.tvAmount).text.toString())
        assertEquals("20 درصد تخفیف", row(list, 1, R.id.tvOffValue).text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(1)
        // The pay line uses the chosen plan's discounted total, 720,000, not its list price.
        assertEquals("مبلغ پرداختی: 720,000 تومان", view<TextView>(R.id.tvPayAmount).text.toString())
        click(R.id.btnStartPay)
        val order = api.orders.single()
        assertEquals(2, order.subscriptionId)
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pay.action)
        // The app opens the URL the server returned, ending in /pay/ and the order id, in an
        // outside VIEW intent rather than paying itself.
        assertTrue(pay.dataString!!.endsWith("/pay/${order.id}"))
        // Starting a payment does not change the status, since nothing was paid.
        assertEquals("(رایگان)", view<TextView>(R.id.tvCurrentStatus).text.toString())
    }

    @Test
    fun lockedSectionOpensTheLockedDialogWhoseBuyButtonLeadsToSubscription() {
        launch()
        nav.navigate(R.id.action_homeFragment_to_signalFragment)
        idle()
        assertEquals(R.id.lockedDialog, destination)
        assertEquals(api.appConfig().getAsJsonObject("app_strings")["limited"].asString, view<TextView>(R.id.tvMessage).text.toString())
        click(R.id.btnBuy)
        assertEquals(R.id.subscriptionFragment, destination)
    }

    @Test
    fun forcedUpdateAndClosedSectionCloseTheApp() {
        api.appConfig().getAsJsonObject("version").addProperty("min_version_code", 99999)
        launch()
        click(R.id.btnComments)
        assertEquals("لطفا اپلیکیشن خود را بروزرسانی کنید", toast())
        assertTrue(activity.isFinishing)
        // The bar is lowered again and the comments prefix is closed instead, so the same tap now
        // gets 503. That must also finish the activity.
        api.appConfig().getAsJsonObject("version").addProperty("min_version_code", 15000)
        api.closeSection("comments")
        launch()
        click(R.id.btnComments)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pushMessagesBecomeNotificationsThatOpenTheApp() {
        push(mapOf("data" to """{"action":"MESSAGES","message":"پیام تازه"}""", "title" to "سهمی"))
        // Each push is posted under notification id 1, so every later one replaces the one before.
        var n = shadowOf(notifications).getNotification(1)
        assertEquals("sahmi_admin_channel", n.channelId)
        assertEquals("SAHMI_CHANEL", notifications.getNotificationChannel(n.channelId).name.toString())
        assertEquals("سهمی", n.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("پیام تازه", n.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        // The tap intent opens MainActivity, carrying the raw data JSON unchanged in
        // NOTIF_META_DATA.
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("""{"action":"MESSAGES","message":"پیام تازه"}""", open.getStringExtra("NOTIF_META_DATA"))
        // data that cannot be read: the title alone
        push(mapOf("data" to "not json", "title" to "اطلاعیه"))
        n = shadowOf(notifications).getNotification(1)
        assertEquals("اطلاعیه", n.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        // a notification part without data: its body is shown
        push(mapOf(), body = "پیام سامانه")
        n = shadowOf(notifications).getNotification(1)
        assertEquals("پیام سامانه", n.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        // an empty message, with or without a notification part, is dropped
        notifications.cancelAll()
        push(mapOf(), body = "")
        push(mapOf())
        assertNull(shadowOf(notifications).getNotification(1))
    }

    @Test
    fun tickerPushWhileTheAppIsOpenOpensTheTickersDetails() {
        launch()
        // With the activity running, a ticker push navigates at once instead of waiting for a tap.
        push(mapOf("data" to tickerPush, "title" to "سهمی"))
        idle()
        assertEquals(R.id.stockInfoFragment, destination)
        assertEquals("IRO1ALRX0001", nav.currentBackStackEntry!!.arguments!!.getString("TICKER_ID"))
        assertTrue(api.requests.any { it.startsWith("GET /v1/ticker/details/IRO1ALRX0001") })
    }

    @Test
    fun openingFromANotificationGoesToItsScreenAfterTheConfig() {
        signIn()
        // Builds a fresh MainActivity started with the extra, as a notification tap does, and
        // makes it the activity the helpers read.
        fun open(meta: String) = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("NOTIF_META_DATA", meta)).setup().get().also { activity = it; idle() }
        open(tickerPush)
        assertEquals(R.id.stockInfoFragment, destination)
        assertEquals("IRO1ALRX0001", nav.currentBackStackEntry!!.arguments!!.getString("TICKER_ID"))
        // The extra is removed once handled, so the same intent cannot trigger the navigation
        // again.
        assertNull(activity.intent.getStringExtra("NOTIF_META_DATA"))
        open("""{"action":"MESSAGES"}""")
        assertEquals(R.id.messagesFragment, destination)
        // The config is requested before the ticker details, so the screen the notification asks
        // for opens only after the config has loaded.
        assertTrue(api.requests.indexOf("GET /v1/config") < api.requests.indexOfFirst { it.startsWith("GET /v1/ticker/details") })
    }
}

package co.alrarix.sahmi

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.alrarix.sahmi.stub.ApiStub
import co.alrarix.sahmi.ui.stockInfo.StockInfoFragment
import com.google.gson.JsonParser
import com.skydoves.balloon.Balloon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

class StockInfoTest : AppTest() {

    /**
     * The ticker code the searched name resolves to in the seed data; request paths and favourite
     * keys below are built from it.
     */
    private val code = "IRO1ALRX0001"

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the `!!`
     * fails the test unless callers idle or scroll first.
     */
    private fun row(rc: Int, pos: Int): View = view<RecyclerView>(rc).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Each call pops one recorded start from the shadow's queue, so a following call that gives
     * null proves nothing else was started.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    /** Signs in, searches the ticker on home and taps the result, as a user opens its details. */
    private fun openDetails() {
        launch()
        click(R.id.btnSearch)
        type(R.id.etSearch, "آلراکس")
        row(R.id.listSearch, 0).performClick()
        idle()
        assertEquals(R.id.stockInfoFragment, destination)
    }

    @Test
    fun detailsLoadAndRefresh() {
        openDetails()
        // Queries are stripped so the order check matches each path whether or not it carries
        // refresh.
        val asked = api.requests.map { it.substringBefore('?') }
        // indexOf gives -1 for a path never requested, so the list must hold no negative and be
        // ascending: the four lookup tables are fetched, in this order, before the details.
        val order = listOf("boards", "markets", "types", "industries", "details/$code").map { asked.indexOf("GET /v1/ticker/$it") }
        // The message prints the indices, which shows which request was missing or out of place.
        assertTrue(order.toString(), order.none { it < 0 } && order == order.sorted())
        assertTrue(api.requests.contains("GET /v1/ticker/details/$code?refresh=false"))
        assertEquals(View.VISIBLE, view<View>(R.id.containerDetails).visibility)
        assertEquals("آلراکس", text(R.id.tvTickerName))
        assertEquals("فولاد آلراکس", text(R.id.tvTickerFullName))
        assertTrue(text(R.id.tvStatusTop).isNotEmpty())
        assertTrue(text(R.id.tvCurrentPrice).isNotEmpty() && text(R.id.txtPercentageStatus).contains("%"))
        assertEquals("الگوها و اندیکاتورها(2)", text(R.id.tvIndicatorsTitle))
        assertEquals(3, view<RecyclerView>(R.id.rcStockInfo).adapter!!.itemCount)
        assertEquals(4, view<RecyclerView>(R.id.rcTechnical).adapter!!.itemCount)
        assertEquals(3, view<RecyclerView>(R.id.rcPriceExchangeBuy).adapter!!.itemCount)
        assertTrue(text(R.id.tvHandleTopPrice).startsWith("آخرین قیمت"))

        // pull-to-refresh
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(view(R.id.pullToRefresh)).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, as a completed pull would call it. The reload must then ask for the details
        // with refresh=true, where the first load sent refresh=false.
        idle()
        assertTrue(api.requests.contains("GET /v1/ticker/details/$code?refresh=true"))
    }

    @Test
    fun emptyTickerIdLoadsNothing() {
        launch()
        // Skips search and opens the screen with an empty TICKER_ID. The screen must toast and
        // send no details request at all.
        nav.navigate(R.id.stockInfoFragment, bundleOf("TICKER_ID" to ""))
        idle()
        assertEquals("Ticker ID not supplied !", toast())
        assertTrue(api.requests.none { it.startsWith("GET /v1/ticker/details") })
    }

    @Test
    fun favouriteFromPageAndRow() {
        openDetails()
        val favs = api.account(PHONE)!!.favorites
        click(R.id.btnAddFavorite)
        assertTrue(favs.containsKey(code))
        assertEquals(View.VISIBLE, view<View>(R.id.appFavEnabled).visibility)
        // A second tap on the same button must remove the ticker and swap the enabled icon for the
        // disabled one.
        click(R.id.btnAddFavorite)
        assertFalse(favs.containsKey(code))
        assertEquals(View.VISIBLE, view<View>(R.id.appFavDisabled).visibility)

        // a tops row's swipe action
        nav.popBackStack(R.id.homeFragment, false)
        // Home is restored first because this action id is resolved from the current destination.
        nav.navigate(R.id.action_homeFragment_to_topsFragment)
        idle()
        val top = row(R.id.listTops, 0)
        top.findViewById<View>(R.id.actionBtnFavorites).performClick()
        idle()
        assertEquals(1, favs.size)
        // The row is looked up again after idle, since the list may have rebound it when the
        // favourite changed.
        assertEquals(View.VISIBLE, row(R.id.listTops, 0).findViewById<View>(R.id.imgFavEnable).visibility)
        row(R.id.listTops, 0).findViewById<View>(R.id.actionBtnFavorites).performClick()
        idle()
        assertTrue(favs.isEmpty())
        assertEquals(View.VISIBLE, row(R.id.listTops, 0).findViewById<View>(R.id.imgFavDisable).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshotIsShared() {
        openDetails()
        val file = File(activity.cacheDir, "images/shared_image.png")
        view<View>(R.id.btnScreenShot).performClick()
        view<View>(R.id.btnScreenShot).performClick()
        idle()
        val send = started()!!
        assertNull(started())
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream Uri must come from this FileProvider authority, the only way another app can
        // read a file in cacheDir.
        assertEquals("co.alrarix.fileprovider", uri.authority)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(activity.getString(R.string.app_name)))
        assertTrue(file.length() > 0)
        // The loading indicator must be hidden again once sharing is done.
        assertEquals(View.GONE, view<View>(R.id.screenShotLoading).visibility)
    }

    @Test
    fun codalAnnouncementsPageAndOpen() {
        // two pages of this ticker's announcements
        val codal = api.data["codal"].asJsonArray
        repeat(3) { codal.add(JsonParser.parseString("""{"date":"2024-05-0${it + 1}T10:00:00","excel":"","letter_number":"90$it","link":"",
            "name":"فولاد آلراکس","pdf":"https://codal.example/reports/90$it.pdf","symbol":"آلراکس","title":"اطلاعیه $it"}""")) }
        openDetails()
        click(R.id.btnBottomKodal)
        assertEquals(R.id.kodalTickerDialog, destination)
        assertEquals(" اطلاعیه های کدال آلراکس", text(R.id.dialogTitle))
        val list = view<RecyclerView>(R.id.listMessages)
        assertEquals(ApiStub.PAGE_SIZE, list.adapter!!.itemCount)
        list.scrollToPosition(ApiStub.PAGE_SIZE - 1)
        // Calls RecyclerView's internal dispatchOnScrolled with a downward dy of 1, so the list's
        // scroll listeners run as after a user scroll. With the last row of page 1 shown, this
        // must request page 2.
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(list, 0, 1)
        idle()
        assertTrue(api.requests.contains("GET /v1/messages/codal/$code/2"))
        // 5 from page 1 plus 2 from page 2.
        assertEquals(7, list.adapter!!.itemCount)
        list.scrollToPosition(0)
        idle(1)
        row(R.id.listMessages, 0).findViewById<View>(R.id.btnPdf).performClick()
        assertEquals("https://codal.example/reports/1001.pdf", started()!!.dataString)
        // no app to open the link: the tap does nothing
        shadowOf(activity.application).checkActivities(true)
        row(R.id.listMessages, 0).findViewById<View>(R.id.btnPdf).performClick()
        assertNull(started())
        // The web button stays inside the app: it opens the web view destination with the link in
        // its URL argument.
        row(R.id.listMessages, 0).findViewById<View>(R.id.btnWeb).performClick()
        idle()
        assertEquals(R.id.webviewFragment, destination)
        assertEquals("https://codal.example/reports/1001", nav.currentBackStackEntry!!.arguments!!.getString("URL"))
    }

    @Test
    fun helpTsetmcAndIndicatorOpenTheirUrls() {
        openDetails()
        click(R.id.btnBottomTSE)
        assertEquals("https://tsetmc.example/instrument/$code", started()!!.dataString)
        click(R.id.btnBottomHelp)
        assertEquals(R.id.webviewFragment, destination)
        assertEquals("https://stocks-app.example/blog/ticker-help/", nav.currentBackStackEntry!!.arguments!!.getString("URL"))
        nav.navigateUp()
        idle()
        // Tapping the first active indicator shows a Balloon tooltip. The tooltip is read from the
        // fragment's private balloon field, and the click below, on its content view's
        // grandparent, must open the indicator's post in the web view.
        row(R.id.rcActiveIndicators, 0).performClick()
        idle(1)
        val balloon = StockInfoFragment::class.java.getDeclaredField("balloon").apply { isAccessible = true }.get(fragment) as Balloon
        assertTrue(balloon.isShowing)
        (balloon.getContentView().parent.parent as View).performClick()
        idle()
        assertEquals(R.id.webviewFragment, destination)
        assertEquals("https://stocks-app.example/blog/?p=101", nav.currentBackStackEntry!!.arguments!!.getString("URL"))
    }

    @Test
    fun tickerAlertsBadgeAndList() {
        launch()
        val me = api.account(PHONE)!!.id
        // Two alerts are on ticker id 1 and one is on ticker id 2. The badge expects 2, so only
        // alerts for this ticker's id count.
        api.alerts += listOf(ApiStub.Alert(1, me, 1, "gt:price:6000", true), ApiStub.Alert(2, me, 1, "lt:volume:100", true),
            ApiStub.Alert(3, me, 2, "eq:price:10", true))
        click(R.id.btnSearch)
        type(R.id.etSearch, "آلراکس")
        row(R.id.listSearch, 0).performClick()
        idle()
        assertEquals("2", text(R.id.appAlertsTvCount))
        click(R.id.appAlerts)
        assertEquals(R.id.alertsListDialog, destination)
        assertEquals(2, view<RecyclerView>(R.id.rcAlertsList).adapter!!.itemCount)
        assertEquals("قیمت", row(R.id.rcAlertsList, 0).findViewById<TextView>(R.id.actionType).text.toString())
        row(R.id.rcAlertsList, 0).findViewById<View>(R.id.btnToggle).performClick()
        idle()
        // The toggle must reach the server, turning alert 1 inactive, and the list must be fetched
        // again, making at least two alert GETs.
        assertFalse(api.alerts.first { it.id == 1 }.active)
        assertTrue(api.requests.count { it.startsWith("GET /v1/alert") } >= 2)
        row(R.id.rcAlertsList, 1).findViewById<View>(R.id.btnDelete).performClick()
        idle()
        assertTrue(api.alerts.none { it.id == 2 })
        assertEquals(1, view<RecyclerView>(R.id.rcAlertsList).adapter!!.itemCount)
        leaveAndReturn()
        assertEquals(1, view<RecyclerView>(R.id.rcAlertsList).adapter!!.itemCount)
        click(R.id.btnAddNewAlert)
        assertEquals(R.id.addAlertDialog, destination)
        // The add dialog opened from this ticker's alert list comes with the ticker already
        // picked.
        assertEquals("آلراکس - فولاد آلراکس", text(R.id.tvPickedTicker))
        nav.popBackStack(R.id.stockInfoFragment, false)
        idle()
        // Back on the details page, the badge must show the count left after the deletion.
        assertEquals("1", text(R.id.appAlertsTvCount))
    }
}

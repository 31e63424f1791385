/*
 * Robolectric tests of the information screens opened from the home dashboard: local rates, global
 * markets, and education posts with their web view. Each test launches the app, opens a dashboard
 * tile by position, and compares the texts, colours and visibility of list rows with the api's
 * data and recorded requests. The rows helper scrolls each position into view before reading it,
 * so lists longer than the screen are read in full. It returns TextViews rather than strings, so
 * callers can also check visibility and colour.
 */
package co.alrarix.sahmi

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ogaclejapan.smarttablayout.SmartTabLayout
import im.delight.android.webview.AdvancedWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InfoTest : AppTest() {

    /**
     * The view is looked up on every call, so after navigation the id resolves to the current
     * screen's list.
     */
    private fun list(id: Int) = view<RecyclerView>(id)

    /** The texts of [ids] in each row of the list, every row scrolled into view in turn. */
    private fun rows(list: Int, vararg ids: Int) = (0 until list(list).adapter!!.itemCount).map { pos ->
        list(list).scrollToPosition(pos); idle(1)
        val v = list(list).findViewHolderForAdapterPosition(pos)!!.itemView
        ids.map { v.findViewById<TextView>(it) }
    }

    private fun tile(pos: Int) {
        // Positions follow the dashboard order checked in HomeTest: 3 is education, 6 is global
        // markets and 7 is local rates.
        list(R.id.listDashboard).run { scrollToPosition(pos); idle(1); findViewHolderForAdapterPosition(pos)!!.itemView.performClick() }
        idle()
    }

    @Test
    fun localRatesInToman() {
        launch()
        tile(7)
        assertEquals(R.id.localCurrencyFragment, destination)
        assertTrue(api.requests.contains("GET /v1/currency"))
        val shown = rows(R.id.listCurrency, R.id.tvCatTitle, R.id.tvName, R.id.tvBuyPrice, R.id.tvPriceTag1)
            .map { r -> r.map { if (it.visibility == View.VISIBLE) it.text.toString() else "-" } }
        assertEquals(listOf(
            listOf("ارز", "دلار آمریکا", "58,650", "تومان"),
            listOf("طلا", "سکه امامی", "41,200,000", "تومان"),
            listOf("-", "طلای ۱۸ عیار", "3,620,000", "تومان"),
            listOf("-", "انس طلا", "2,348", "دلار")), shown)
    }

    @Test
    fun globalMarketsWithFallingShown() {
        launch()
        tile(6)
        assertEquals(R.id.globalCurrencyFragment, destination)
        val shown = rows(R.id.listCurrency, R.id.tvCatTitle, R.id.tvName, R.id.tvPercent)
        assertEquals(listOf("ارز دیجیتال", "بیت کوین", "(% 2.4)"), shown[0].map { it.text.toString() })
        // A negative change keeps its sign inside the "(% x)" format and is drawn in the falling
        // colour.
        assertEquals("(% -1.8)", shown[1][2].text.toString())
        assertEquals(Color.parseColor("#D65C3E"), shown[1][2].currentTextColor)
        assertTrue(shown[0][2].currentTextColor != shown[1][2].currentTextColor)
        // the falling row's view recycled for a rising one
        val fell = list(R.id.listCurrency).findViewHolderForAdapterPosition(1)!!
        // Rebinding the falling row's holder to rising position 0 turns the text green. This shows
        // the adapter sets the colour on every bind, not only for falling rows.
        list(R.id.listCurrency).adapter!!.bindViewHolder(fell, 0)
        assertEquals(Color.parseColor("#67d56c"), fell.itemView.findViewById<TextView>(R.id.tvPercent).currentTextColor)
        assertEquals(listOf("ارز", "یورو"), shown[shown.size - 2].take(2).map { it.text.toString() })
        // The last row has no percent, so its percent view is GONE rather than empty.
        assertEquals(View.GONE, shown.last()[2].visibility)
    }

    @Test
    fun educationPostsSearchAndWebView() {
        launch()
        // left at once, the late categories reply is still kept for the next visit
        list(R.id.listDashboard).run { scrollToPosition(3); idle(1); findViewHolderForAdapterPosition(3)!!.itemView.performClick() }
        // Pending transactions are run so the education fragment has started and sent its request
        // before it is popped.
        val fm = fragment.parentFragmentManager.apply { executePendingTransactions() }
        nav.popBackStack(); fm.executePendingTransactions(); idle()
        tile(3)
        // Across both visits only one categories request is sent: the reply that arrived after
        // leaving is reused.
        assertEquals(1, api.requests.count { it.endsWith("/wp/v2/categories") })
        assertEquals(R.id.faqFragment, destination)
        val tabs = view<SmartTabLayout>(R.id.filter_tabs)
        assertEquals(listOf("آموزش مقدماتی", "تحلیل تکنیکال"), (0..1).map { (tabs.getTabAt(it) as TextView).text.toString() })
        // Only the two served categories become tabs.
        assertTrue(tabs.getTabAt(2) == null)
        // The first tab's posts are requested by its category id as soon as the screen opens.
        assertTrue(api.requests.contains("GET /blog/wp-json/wp/v2/posts?categories=3&per_page=100"))
        val posts = rows(R.id.listFaq, R.id.tvTitle, R.id.tvLike, R.id.tvViews, R.id.tvComments).map { r -> r.map { it.text.toString() } }
        assertEquals(listOf("سیگنال های روزانه", "سهام چیست؟", "چگونه کد بورسی بگیریم؟"), posts.map { it[0] })
        // The second post's like, view and comment counts are shown in that order and in Persian
        // digits.
        assertEquals(listOf("۱۲", "۳۴۰", "۳"), posts[1].drop(1))

        tabs.getTabAt(1).performClick(); idle()
        assertTrue(api.requests.contains("GET /blog/wp-json/wp/v2/posts?categories=4&per_page=100"))
        assertEquals(3, list(R.id.listFaq).adapter!!.itemCount)
        click(R.id.appBarBtnSearch)
        type(R.id.etAppBarSearch, "میانگین")
        // Search narrows the posts of the current tab only.
        assertEquals(listOf("میانگین متحرک"), rows(R.id.listFaq, R.id.tvTitle).map { it[0].text.toString() })

        list(R.id.listFaq).findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        assertEquals(R.id.webviewFragment, destination)
        val web = view<AdvancedWebView>(R.id.webView)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.endsWith("/blog/moving-average/"))
        val loading = activity.findViewById<View>(R.id.loadingView)
        assertEquals(View.GONE, loading.visibility)
        // The client callbacks are driven by hand. The loading view shows while a page loads and
        // hides when it finishes.
        shadowOf(web).webViewClient.onPageStarted(web, url, null); idle(1)
        assertEquals(View.VISIBLE, loading.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, url); idle(1)
        assertEquals(View.GONE, loading.visibility)
        nav.popBackStack(); idle(1)
        // Leaving the screen destroys the web view.
        assertTrue(shadowOf(web).wasDestroyCalled())
    }
}

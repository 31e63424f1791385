/*
 * Robolectric tests of the stock list screens: filters with the select-filter dialog and saved
 * filter sets, favourites, tops, signals and analysis. rows reads only a RecyclerView's attached
 * children, so it relies on the tall w360dp-h1200dp qualifier keeping every row of these short
 * lists laid out. Other helpers find rows by their visible text, replay a finger swipe to reach a
 * row's favourite action, decode the api's recorded request lines, and count GuideView hints in
 * the window. Tests compare names, chips and request strings with the api's data.
 */
package co.alrarix.sahmi

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.ui.filters.FiltersFragment
import com.ogaclejapan.smarttablayout.SmartTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import java.net.URLDecoder

@Config(qualifiers = "w360dp-h1200dp")
class ListsTest : AppTest() {

    private fun rows(list: Int) = view<RecyclerView>(list).children.toList()
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun names(list: Int) = rows(list).map { text(it, R.id.tvName) }
    /**
     * first throws NoSuchElementException when no attached row shows that text in the given view.
     */
    private fun row(list: Int, name: String, id: Int = R.id.tvName) = rows(list).first { text(it, id) == name }
    private fun tap(v: View) { v.performClick(); idle() }
    /**
     * Dashboard tiles are matched by the text in tvTitleAction1, not by position.
     */
    private fun tile(title: String) = tap(row(R.id.listDashboard, title, R.id.tvTitleAction1))
    private fun open(list: Int, name: String) = tap(row(list, name).findViewById(R.id.rootLayout))

    /** Swipes [name]'s row open as a finger does and taps the favourite action it reveals. */
    private fun star(list: Int, name: String) {
        val r = row(list, name) as ViewGroup
        val layer = r.getChildAt(0)
        val dx = layer.width * if (layer.left + layer.right < r.width) 1f else -1f
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx / 2, MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx)
            .forEach { (action, x) -> r.dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.width / 2f + x, r.height / 2f, 0)) }
        idle(1)
        assertEquals(View.VISIBLE, layer.visibility)
        tap(r.findViewById(R.id.actionBtnFavorites))
    }
    private fun starred(list: Int, name: String) = row(list, name).findViewById<View>(R.id.imgFavEnable).visibility == View.VISIBLE
    /**
     * Requests are URL-decoded so expected strings can use literal brackets and colons. Only GET
     * lines under /v1/path are kept, in request order.
     */
    private fun asked(path: String) = api.requests.map { URLDecoder.decode(it, "UTF-8") }.filter { it.startsWith("GET /v1/$path") }
    /**
     * This relies on each Sort constant's ordinal matching its position in the sort spinner.
     */
    private fun sort(s: FiltersFragment.Sort) { view<Spinner>(R.id.spinnerSort).setSelection(s.ordinal); idle(1) }
    private fun favs() = api.account(PHONE)!!.favorites.keys
    /**
     * GuideView instances anywhere under the decor view are counted by recursion. A non-ViewGroup
     * that is not a GuideView counts 0.
     */
    private fun guides(v: View = activity.window.decorView): Int = if (v is GuideView) 1 else (v as? ViewGroup)?.children?.sumOf { guides(it) } ?: 0

    private fun assertOpened(ticker: String) {
        assertEquals(R.id.stockInfoFragment, destination)
        assertEquals(ticker, nav.currentBackStackEntry!!.arguments!!.getString("TICKER_ID"))
    }

    /** Picks the filter [path] in the select-filter dialog (parents first) and applies it. */
    private fun pick(vararg path: String) {
        // With an empty path nothing is selected before btnAddFilter is pressed, which is the case
        // aNullPickShowsItsMessageAndADuplicateIsIgnored checks.
        click(R.id.appBarBtnAddNewFilter)
        assertEquals(R.id.filterDialog, destination)
        path.forEach { tap(row(R.id.rcSelectFilter, it, R.id.title)) }
        click(R.id.btnAddFilter)
    }

    private fun chips() = rows(R.id.rcActiveFilters).map { text(it, R.id.tvTitle) }

    @Test
    fun filtersAskTheServerAndNarrowSortAndOpenTheRows() {
        launch()
        tile("فیلتر")
        assertEquals(R.id.filtersFragment, destination)
        assertEquals(View.VISIBLE, view<View>(R.id.notFound).visibility)
        // the empty list's add button opens the picker: the top of the config's tree, with child counts
        click(R.id.btnAddFilterNotFound)
        assertEquals(R.id.filterDialog, destination)
        assertEquals(listOf("قیمت", "حجم"), rows(R.id.rcSelectFilter).map { text(it, R.id.title) })
        // The count column shows how many child filters a parent has.
        assertEquals("3", text(row(R.id.rcSelectFilter, "قیمت", R.id.title), R.id.count))
        tap(row(R.id.rcSelectFilter, "قیمت", R.id.title))
        tap(row(R.id.rcSelectFilter, "صعودی", R.id.title))
        click(R.id.btnAddFilter)
        assertEquals(R.id.filtersFragment, destination)
        assertEquals(listOf("صعودی"), chips())
        assertEquals("قیمت", text(rows(R.id.rcActiveFilters)[0], R.id.tvTitle2))
        // Each active filter is sent as a filter[] parameter of the form field:operator:value.
        assertEquals(listOf("GET /v1/list/filters?filter[]=percentage_change:gt:0"), asked("list/filters"))
        assertEquals(setOf("آلراکس", "نورین"), names(R.id.listAnalyse).toSet())
        // the hint shows after the first pick only
        assertEquals(1, guides())
        (fragment as FiltersFragment).handleBack()
        assertEquals(0, guides())

        sort(FiltersFragment.Sort.MOST_PRICE_ASC)
        assertEquals(listOf("نورین", "آلراکس"), names(R.id.listAnalyse))
        sort(FiltersFragment.Sort.MOST_PRICE_DEC)
        assertEquals(listOf("آلراکس", "نورین"), names(R.id.listAnalyse))
        sort(FiltersFragment.Sort.MOST_VOLUME)
        assertEquals(listOf("نورین", "آلراکس"), names(R.id.listAnalyse))
        click(R.id.appBarBtnSearch)
        type(R.id.etAppBarSearch, "نور")
        assertEquals(listOf("نورین"), names(R.id.listAnalyse))
        click(R.id.appBarCloseSearch)
        assertEquals(2, names(R.id.listAnalyse).size)

        pick("قیمت", "قیمت زیر ۵۰۰۰")
        assertEquals(listOf("صعودی", "قیمت زیر ۵۰۰۰"), chips())
        // A later pick is appended after the earlier ones, joined with &, and the whole set is
        // sent again.
        assertEquals("GET /v1/list/filters?filter[]=percentage_change:gt:0&filter[]=current:lt:5000", asked("list/filters").last())
        assertEquals(listOf("نورین"), names(R.id.listAnalyse))
        assertEquals(0, guides())
        assertEquals(View.VISIBLE, view<View>(R.id.btnSaveFilters).visibility)

        // removing a chip asks again; removing the last empties the list and asks nothing
        tap(rows(R.id.rcActiveFilters)[1])
        assertEquals(listOf("صعودی"), chips())
        assertEquals(3, asked("list/filters").size)
        assertEquals(2, names(R.id.listAnalyse).size)
        open(R.id.listAnalyse, "آلراکس")
        assertOpened("IRO1ALRX0001")
        nav.popBackStack()
        idle()
        // Removing the last chip clears the list locally, so the request count stays at 3.
        tap(rows(R.id.rcActiveFilters)[0])
        assertEquals(0, view<RecyclerView>(R.id.listAnalyse).adapter!!.itemCount)
        assertEquals(3, asked("list/filters").size)
        assertEquals(View.VISIBLE, view<View>(R.id.notFound).visibility)
        // a sort with no filters left brings back none of the old rows
        sort(FiltersFragment.Sort.DATE)
        assertEquals(0, view<RecyclerView>(R.id.listAnalyse).adapter!!.itemCount)
    }

    @Test
    fun aNullPickShowsItsMessageAndADuplicateIsIgnored() {
        launch()
        tile("فیلتر")
        pick("حجم", "حجم بالای یک میلیون")
        assertEquals(1, asked("list/filters").size)
        pick("حجم", "حجم بالای یک میلیون")
        assertEquals(listOf("حجم بالای یک میلیون"), chips())
        // A duplicate pick adds no chip and sends no request.
        assertEquals(1, asked("list/filters").size)
        pick()
        // Applying with nothing selected shows this toast and keeps the existing chip.
        assertEquals("فیلتر انتخاب شده اشتباه است", toast())
        assertEquals(1, chips().size)
        // leaving while a removed chip still animates
        rows(R.id.rcActiveFilters)[0].performClick()
        click(R.id.appBarBtnBack)
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun aSavedFilterSetComesBackWithTheConfigAppliesAndIsDeleted() {
        launch()
        tile("فیلتر")
        pick("قیمت", "صعودی")
        pick("قیمت", "قیمت زیر ۵۰۰۰")
        click(R.id.btnSaveFilters)
        assertEquals(R.id.addFavoriteFiltersDialog, destination)
        type(R.id.etValue, "ارزان صعودی")
        click(R.id.btnSubmit)
        assertEquals(R.id.filtersFragment, destination)
        // The saved set stores the ids of the two picked filters in pick order.
        assertEquals(listOf("ارزان صعودی" to listOf("2", "4")), api.filterSets.map { it.name to it.filterIds })
        tap(rows(R.id.rcActiveFilters)[1])
        tap(rows(R.id.rcActiveFilters)[0])
        assertEquals(0, chips().size)
        // the screen comes back with no filters: a pick is still taken once
        nav.navigate(R.id.stockInfoFragment, bundleOf("TICKER_ID" to "IRO1ALRX0001")); idle()
        nav.popBackStack(); idle()

        click(R.id.appBarBtnAddNewFilter)
        assertEquals(listOf("ارزان صعودی"), rows(R.id.rcFavoriteFilters).map { text(it, R.id.title) })
        tap(rows(R.id.rcFavoriteFilters)[0])
        assertEquals(R.id.filtersFragment, destination)
        assertEquals(listOf("صعودی", "قیمت زیر ۵۰۰۰"), chips())
        assertEquals("GET /v1/list/filters?filter[]=percentage_change:gt:0&filter[]=current:lt:5000", asked("list/filters").last())
        // Count of 4: two picks, the removal that left one chip, and applying the saved set.
        // Removing the last chip asks nothing.
        assertEquals(4, asked("list/filters").size)
        assertEquals(listOf("نورین"), names(R.id.listAnalyse))

        click(R.id.appBarBtnAddNewFilter)
        // Deleting a set removes it from the dialog and from the api.
        tap(rows(R.id.rcFavoriteFilters)[0].findViewById(R.id.btnDelete))
        assertEquals(0, rows(R.id.rcFavoriteFilters).size)
        assertTrue(api.filterSets.isEmpty())
    }

    @Test
    fun favouritesShowTheServersTickersAndThePickerAddsAndRemoves() {
        launch()
        api.account(PHONE)!!.favorites.apply { put("IRO1ALRX0001", "2024-05-10T10:00:00"); put("IRO1SHMN0001", "2024-05-12T10:00:00") }
        tile("سهام منتخب")
        assertEquals(R.id.favoritesFragment, destination)
        // Favourites are listed with the later timestamp first.
        assertEquals(listOf("سهمین", "آلراکس"), names(R.id.listFavorites))
        sort(FiltersFragment.Sort.MOST_PRICE_ASC)
        assertEquals(listOf("آلراکس", "سهمین"), names(R.id.listFavorites))
        click(R.id.appBarBtnSearch)
        type(R.id.etAppBarSearch, "سهم")
        assertEquals(listOf("سهمین"), names(R.id.listFavorites))
        click(R.id.appBarCloseSearch)

        click(R.id.fabAddMore)
        // The picker lists all five tickers and stars those already favourited.
        assertEquals(5, view<RecyclerView>(R.id.rcTickerFullList).adapter!!.itemCount)
        assertTrue(starred(R.id.rcTickerFullList, "آلراکس"))
        open(R.id.rcTickerFullList, "برگس")
        open(R.id.rcTickerFullList, "آلراکس")
        // Tapping a picker row toggles its favourite, so one ticker is added and the other
        // removed.
        assertEquals(setOf("IRO1SHMN0001", "IRO1BRGS0001"), favs())
        click(R.id.fabAddMore)
        assertEquals(setOf("سهمین", "برگس"), names(R.id.listFavorites).toSet())
        open(R.id.listFavorites, "برگس")
        assertOpened("IRO1BRGS0001")
    }

    @Test
    fun topsListEachTabSearchToggleAFavouriteAndOpenTheRows() {
        launch()
        tile("ترین ها")
        assertEquals(R.id.topsFragment, destination)
        assertEquals(listOf("نورین", "آلراکس", "دریان", "سهمین", "برگس"), names(R.id.listTops))
        tap(view<SmartTabLayout>(R.id.filter_tabs).getTabAt(3))
        // Tab 3 requests the tops sorted by current price, descending.
        assertEquals("GET /v1/list/tops?type=current:desc", asked("list/tops").last())
        assertEquals(listOf("دریان", "سهمین", "برگس", "آلراکس", "نورین"), names(R.id.listTops))
        click(R.id.appBarBtnSearch)
        type(R.id.etAppBarSearch, "سهم")
        assertEquals(listOf("سهمین"), names(R.id.listTops))
        star(R.id.listTops, "سهمین")
        assertEquals(setOf("IRO1SHMN0001"), favs())
        assertTrue(starred(R.id.listTops, "سهمین"))
        // A second star on the same row removes the favourite again.
        star(R.id.listTops, "سهمین")
        assertTrue(favs().isEmpty())
        assertFalse(starred(R.id.listTops, "سهمین"))
        open(R.id.listTops, "سهمین")
        assertOpened("IRO1SHMN0001")
    }

    /**
     * The lock message is compared with the config's limited string. setPaid comes after the pop,
     * so the test's next tile click opens the screen.
     */
    private fun assertLocked(title: String) {
        tile(title)
        assertEquals(R.id.lockedDialog, destination)
        assertEquals(api.appConfig().getAsJsonObject("app_strings")["limited"].asString, view<TextView>(R.id.tvMessage).text.toString())
        nav.popBackStack(R.id.homeFragment, false)
        idle()
        api.setPaid(PHONE, 30)
    }

    @Test
    fun signalsAreLockedUnpaidAndShownPaid() {
        launch()
        assertLocked("سیگنال")
        tile("سیگنال")
        assertEquals(R.id.signalFragment, destination)
        assertEquals("GET /v1/list/signal", asked("list/signal").last())
        assertTrue(view<TextView>(R.id.tvDate).text.startsWith("1403/"))
        assertEquals(listOf("آلراکس", "نورین"), names(R.id.listSignal))
        // btnSell switches the list to the sell signals.
        click(R.id.btnSell)
        assertEquals(listOf("سهمین", "دریان"), names(R.id.listSignal))
        open(R.id.listSignal, "دریان")
        assertOpened("IRO3DRYN0001")
    }

    @Test
    fun analysisIsLockedUnpaidAndShownPaid() {
        launch()
        assertLocked("تحلیل")
        tile("تحلیل")
        assertEquals(R.id.analyseFragment, destination)
        assertEquals(listOf("آلراکس", "نورین", "دریان"), names(R.id.listAnalyse))
        star(R.id.listAnalyse, "نورین")
        assertEquals(setOf("IRO3NORN0001"), favs())
        assertTrue(starred(R.id.listAnalyse, "نورین"))
        open(R.id.listAnalyse, "نورین")
        assertOpened("IRO3NORN0001")
    }
}

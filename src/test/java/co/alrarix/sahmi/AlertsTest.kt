/*
 * Drives the alerts screens through the UI against ApiStub. openAlerts signs in through launch,
 * seeds alerts for that account, opens the alerts list from home and checks where it landed. Tests
 * then click and type, and check both the on-screen rows and the alerts and requests that api
 * recorded. Actions are stored as mode:type:value, e.g. "gt:price:6000".
 */
package co.alrarix.sahmi

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.stub.ApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AlertsTest : AppTest() {

    /**
     * A row that is not laid out has no view holder, and the !! then fails the test.
     */
    private fun row(pos: Int): View = view<RecyclerView>(R.id.rcAlertsList).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun rowText(pos: Int, id: Int) = row(pos).findViewById<TextView>(id).text.toString()

    private fun count() = view<RecyclerView>(R.id.rcAlertsList).adapter!!.itemCount

    /** Signs in, gives the user [alerts] (ticker id to action) on the stand-in and opens home's alerts. */
    private fun openAlerts(vararg alerts: Pair<Int, String>) {
        launch()
        val me = api.account(PHONE)!!.id
        // Ids follow the seed order, from 1, and every seeded alert starts active.
        alerts.forEachIndexed { i, (t, a) -> api.alerts += ApiStub.Alert(i + 1, me, t, a, true) }
        click(R.id.btnAlert)
        assertEquals(R.id.alertsFragment, destination)
    }

    @Test
    fun myAlertsToggleAndDelete() {
        openAlerts(1 to "gt:price:6000", 2 to "lt:volume:100")
        assertEquals("هشدارهای من", view<TextView>(R.id.appBarTitle).text.toString())
        assertEquals(2, count())
        // The list puts alert 2 first: row 0 is the second seeded alert (ticker 2, lt:volume).
        assertEquals("سهمین ( گروه صنعتی سهمین )", rowText(0, R.id.tvTickerName))
        assertEquals("حجم", rowText(0, R.id.actionType))
        assertEquals("کمتر از", rowText(0, R.id.actionMode))
        assertEquals("قیمت", rowText(1, R.id.actionType))
        row(0).findViewById<View>(R.id.btnToggle).performClick()
        idle()
        // The toggle on row 0 must reach the server for alert 2, not only change the label.
        assertFalse(api.alerts.first { it.id == 2 }.active)
        assertEquals("غیر فعال", rowText(0, R.id.tvStatus))
        row(0).findViewById<View>(R.id.btnDelete).performClick()
        idle()
        // Deleting row 0 removes alert 2, which leaves alert 1 as the new row 0.
        assertEquals(listOf(1), api.alerts.map { it.id })
        assertEquals(1, count())
        row(0).findViewById<View>(R.id.btnDelete).performClick()
        idle()
        assertTrue(api.alerts.isEmpty())
        // An emptied list shows the not-found container.
        assertEquals(View.VISIBLE, view<View>(R.id.containerNotFound).visibility)
    }

    @Test
    fun noAlertsShowsNotFound() {
        openAlerts()
        assertEquals(0, count())
        assertEquals(View.VISIBLE, view<View>(R.id.containerNotFound).visibility)
    }

    @Test
    fun addAlertNeedsTickerAndAmount() {
        openAlerts()
        click(R.id.btnAddNewAlert)
        assertEquals(R.id.addAlertDialog, destination)
        click(R.id.btnAddAlert)
        // Submitting with no ticker picked is refused with a toast.
        assertEquals("لطفا سهم مورد نظر خود را انتخاب کنید", toast())
        type(R.id.etStockSearchValue, "سهمین")
        view<RecyclerView>(R.id.listSearch).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first search result for that text is ticker 2, as the assertion on tickerId below
        // confirms.
        idle(1)
        assertEquals("سهمین - گروه صنعتی سهمین", view<TextView>(R.id.tvPickedTicker).text.toString())
        // Spinner position 1 is the volume type, as the stored action "lt:volume:5000" shows.
        view<Spinner>(R.id.spinnerType).setSelection(1)
        click(R.id.btnLT)
        click(R.id.btnAddAlert)
        assertEquals("مبلغ انتخاب شده اشتباه است", toast())
        // A missing amount blocks the request entirely, not only the dialog.
        assertTrue(api.requests.none { it.startsWith("POST /v1/alert") })
        type(R.id.etAlertValue, "5000")
        click(R.id.btnAddAlert)
        assertEquals(listOf("lt:volume:5000"), api.alerts.map { it.action })
        assertEquals(2, api.alerts[0].tickerId)
        assertEquals(R.id.alertsFragment, destination)
        assertEquals(1, count())
        assertEquals("حجم", rowText(0, R.id.actionType))
    }

    @Test
    fun editAlertSendsAnUpdate() {
        openAlerts(1 to "gt:price:6000")
        // Tapping a row opens the same dialog, filled with that alert's value and active flag.
        row(0).performClick()
        idle()
        assertEquals(R.id.addAlertDialog, destination)
        assertEquals("6000", view<TextView>(R.id.etAlertValue).text.toString())
        assertTrue(view<CheckBox>(R.id.chActive).isChecked)
        type(R.id.etAlertValue, "6500")
        click(R.id.btnEQ)
        // The edited value and mode must survive pause, stop, restart and resume, since the saved
        // action must read eq:price:6500.
        leaveAndReturn()
        view<CheckBox>(R.id.chActive).isChecked = false
        click(R.id.btnAddAlert)
        val a = api.alerts.single()
        // The edit updates the single existing alert instead of adding another one.
        assertEquals("eq:price:6500", a.action)
        assertFalse(a.active)
        assertEquals(R.id.alertsFragment, destination)
        assertEquals("برابر با", rowText(0, R.id.actionMode))
    }

    @Test
    fun initialReleaseSwitch() {
        // The account is created first so its initialRelease flag can be set on the server before
        // the app starts; launch then reuses the stored token without signing in again.
        signIn()
        api.account(PHONE)!!.initialRelease = true
        launch(signedIn = false)
        click(R.id.btnAlert)
        val sw = view<Switch>(R.id.swFirstRelease)
        assertTrue(sw.isChecked)
        sw.performClick()
        idle()
        assertFalse(api.account(PHONE)!!.initialRelease)
        // Turning the switch off sends is_active=0 as a query parameter.
        assertTrue(api.requests.contains("PUT /v1/user/ticker_initial_release?is_active=0"))
        sw.performClick()
        idle()
        assertTrue(api.account(PHONE)!!.initialRelease)
    }
}

/*
 * Binds one alert row for a ticker, showing the ticker names, the comparison taken from the
 * alert's action string, the target value and the active state. Toggle and delete taps go to the
 * owning AlertsListDialog. The toggle also flips the local isActive flag and redraws the status.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.toCurrencyFormat
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.row_alert.view.*

internal class ListAlertsAdapter(
    val data: Alerts.Item,
    val ticker: TickerDetails.Ticker?,
    val alertFieldType: Config.AppConfig.AlertFieldType?,
    val index:Int,
    val frag:AlertsListDialog
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        val view = viewHolder.itemView

        updateToggleUI(view)

        view.tvTickerName.text = "${ticker?.symbolFA} ( ${ticker?.nameFA} )"

        // Needs at least three colon-separated parts; for example, "gt:a:1500" takes the gt branch
        // and shows 1500 formatted.
        val alertActions = data.action.split(":")

        when (alertActions[0]) {
            "lt" -> {
                view.actionMode.text = "کمتر از"
                view.actionType.setTextColor(Color.parseColor("#fe414b"))
            }
            "gt" -> {
                view.actionMode.text = "بیشتر از"
                view.actionType.setTextColor(Color.parseColor("#67D56C"))
            }
            "eq" -> {
                view.actionMode.text = "برابر با"
                view.actionType.setTextColor(Color.parseColor("#67D56C"))
            }
        }

        view.actionType.text =alertFieldType?.title
        view.actionValue.text =toCurrencyFormat(alertActions[2])

        view.btnToggle.setOnClickListener {

            // Sends the negated state, then flips the local flag to match; requires a non-null
            // ticker.
            frag.updateAlertStatus(data.id,ticker!!.id,data.action,!data.isActive)


            data.isActive=!data.isActive

            updateToggleUI(view)

            YoYo.with(Techniques.Landing)
                .duration(200)
                .playOn(view.findViewById<LinearLayout>(R.id.btnToggle))

        }

        view.btnDelete.setOnClickListener {

            // Passes the index given at construction, not the row's current adapter position.
            frag.deleteAlert(data.id,index)


        }

    }

    // Runs on bind and after each toggle, so both status labels and the icon tint follow
    // data.isActive: green when active, red otherwise.
    internal fun updateToggleUI(v: View) {
        if (data.isActive) {

            v.tvStatus.text = "فعال"
            v.tvStatus.setTextColor(Color.parseColor("#67D56C"))
            v.tvStatusToggle.text = "فعال"
            v.tvStatusToggle.setTextColor(Color.parseColor("#67D56C"))

            v.icOffToggle.setColorFilter(Color.parseColor("#67D56C"))

        } else {
            v.tvStatus.text = "غیر فعال"
            v.tvStatus.setTextColor(Color.parseColor("#fe414b"))
            v.tvStatusToggle.text = "غیر فعال"
            v.tvStatusToggle.setTextColor(Color.parseColor("#fe414b"))

            v.icOffToggle.setColorFilter(Color.parseColor("#fe414b"))

        }
    }

    override fun getLayout(): Int {
        return R.layout.row_alert
    }

}

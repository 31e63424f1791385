/*
 * Renders one price alert as a Groupie row. bind fills in the ticker name, the comparison
 * operator, the field title and the threshold from the alert, then wires the toggle and delete
 * buttons back to the owning AlertsFragment. The alert's action string is colon-separated, with
 * the operator first and the threshold third. Toggling reports to the fragment first, then flips
 * the item's own isActive and repaints through updateToggleUI, so the row shows the new state
 * without waiting for a rebind.
 */
package co.alrarix.sahmi.ui.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Alerts
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.toCurrencyFormat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

/**
 * index is fixed when the item is built, and deleteAlert receives it instead of the holder's
 * current adapter position.
 */
@SuppressLint("SetTextI18n")
class ListAlertsAdapter(val data: Alerts.Item,
                        val ticker: TickerDetails.Ticker?,
                        val alertFieldType: Config.AppConfig.AlertFieldType?,
                        val index: Int,
                        val frag: AlertsFragment) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.row_alert
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        // Status labels are painted from data.isActive first, because a recycled row view may
        // still show the previous item's state.
        updateToggleUI(itemView)

        // If ticker is null, both parts become the text "null" through Kotlin string
        // concatenation.
        itemView.findViewById<TextView>(R.id.tvTickerName).text = ticker?.symbolFA + " ( " + ticker?.nameFA + " )"

        // Only the text before the first colon is examined, so "gt:x:1500" takes the gt branch.
        // Any other operator leaves actionMode and the actionType colour as they were.
        when (data.action.split(":")[0]) {
            "gt" -> {
                itemView.findViewById<TextView>(R.id.actionMode).text = "بیشتر از"
                itemView.findViewById<TextView>(R.id.actionType).setTextColor(Color.parseColor("#67D56C"))
            }
            "lt" -> {
                itemView.findViewById<TextView>(R.id.actionMode).text = "کمتر از"
                itemView.findViewById<TextView>(R.id.actionType).setTextColor(Color.parseColor("#fe414b"))
            }
            "eq" -> {
                itemView.findViewById<TextView>(R.id.actionMode).text = "برابر با"
                itemView.findViewById<TextView>(R.id.actionType).setTextColor(Color.parseColor("#67D56C"))
            }
        }

        itemView.findViewById<TextView>(R.id.actionType).text = alertFieldType?.title
        // The third colon field is the threshold, so "gt:x:1500" shows 1500 through
        // toCurrencyFormat. An action with fewer than three fields throws
        // IndexOutOfBoundsException.
        itemView.findViewById<AppCompatTextView>(R.id.actionValue).text = data.action.split(":")[2].toCurrencyFormat()

        itemView.findViewById<LinearLayout>(R.id.btnToggle).setOnClickListener {
            // The inverted status goes to the fragment before the local flag flips, and ticker
            // must be non-null here or !! throws.
            frag.updateAlertStatus(data.id, ticker!!.id, data.action, !data.isActive)
            // Changing the shared model keeps later binds of this item consistent with the toggled
            // state.
            data.isActive = !data.isActive
            updateToggleUI(itemView)
            // Do pop animation
            YoYo.with(Techniques.Landing).duration(200).playOn(itemView.findViewById<LinearLayout>(R.id.btnToggle))
        }

        itemView.findViewById<FloatingActionButton>(R.id.btnDelete).setOnClickListener {
            frag.deleteAlert(data.id, index)
        }
    }

    /**
     * Both status texts and the toggle icon tint switch together between the active and the
     * inactive label and colour.
     */
    fun updateToggleUI(v: View) {
        if (data.isActive) {
            v.findViewById<TextView>(R.id.tvStatus).text = "فعال"
            v.findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#67D56C"))
            v.findViewById<TextView>(R.id.tvStatusToggle).text = "فعال"
            v.findViewById<TextView>(R.id.tvStatusToggle).setTextColor(Color.parseColor("#67D56C"))
            v.findViewById<ImageView>(R.id.icOffToggle).setColorFilter(Color.parseColor("#67D56C"))
        } else {
            v.findViewById<TextView>(R.id.tvStatus).text = "غیر فعال"
            v.findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#fe414b"))
            v.findViewById<TextView>(R.id.tvStatusToggle).text = "غیر فعال"
            v.findViewById<TextView>(R.id.tvStatusToggle).setTextColor(Color.parseColor("#fe414b"))
            v.findViewById<ImageView>(R.id.icOffToggle).setColorFilter(Color.parseColor("#fe414b"))
        }
    }
}

/*
 * Binds one global market row to the shared basic layout in the same way as ListAdapter, but adds
 * an optional daily change percent shown in parentheses and coloured by its sign.
 */
package co.alrarix.sahmi.ui.currency

import android.graphics.Color
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

internal class ListGlobalAdapter(
    val catTitle: String,
    val title: String,
    val price: String,
    val subTitle: String?,
    val priceTag1: String = "ریال",
    val percent: String? = null

) : Item<ViewHolder>() {

    override fun getLayout() = R.layout.row_currency_basic

    override fun bind(viewHolder: ViewHolder, position: Int) {
        // The elvis applies to the whole let: the block ends in a call that returns Unit, so the
        // percent view is hidden only when percent is null.
        percent?.let {

            viewHolder.itemView.findViewById<TextView>(R.id.tvPercent).show()

            // For example, percent "-1.2" is shown as "(% -1.2)" and, because it contains a minus,
            // it gets the falling colour.
            viewHolder.itemView.findViewById<TextView>(R.id.tvPercent).text = """(% ${it})"""

            // Any "-" in the text marks a fall and turns it the alternate colour; otherwise the
            // rising colour is set again, since a recycled view may still hold the alternate one.
            if (percent.contains("-")) {
                viewHolder.itemView.findViewById<TextView>(R.id.tvPercent).setTextColor(
                    Color.parseColor("#D65C3E"))
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.tvPercent).setTextColor(
                    Color.parseColor("#67d56c"))
            }

        } ?: viewHolder.itemView.findViewById<TextView>(R.id.tvPercent).gone()

        viewHolder.itemView.findViewById<TextView>(R.id.tvCatTitle).text = catTitle
        // Visibility is set in both branches so that a recycled row which hid its header for an
        // untitled item shows it again.
        if (catTitle.isEmpty()){
            viewHolder.itemView.findViewById<TextView>(R.id.tvCatTitle).gone()
        }
        else{
            viewHolder.itemView.findViewById<TextView>(R.id.tvCatTitle).show()
        }
        viewHolder.itemView.findViewById<TextView>(R.id.tvName).text = title
        // subTitle may be null, which leaves the subtitle view empty.
        viewHolder.itemView.findViewById<TextView>(R.id.tvSubtitle).text = subTitle
        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvBuyPrice).text = price
        viewHolder.itemView.findViewById<TextView>(R.id.tvPriceTag1).text = priceTag1
    }
}

/*
 * Binds one row of the basic currency layout from fixed strings. The percent view is always
 * hidden, and the category title is shown only when it is non-empty, so it acts as a section
 * header.
 */
package co.alrarix.sahmi.ui.currency

import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

internal class ListAdapter(
    val catTitle: String,
    val title: String,
    val price: String,
    val subTitle: String,
    val priceTag1: String = "ریال"
) : Item<ViewHolder>() {

    override fun getLayout() = R.layout.row_currency_basic

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvPercent).gone()
        viewHolder.itemView.findViewById<TextView>(R.id.tvCatTitle).text = catTitle
        // Both branches set visibility because rows are recycled, and a reused view may still be
        // hidden from an earlier item.
        if (catTitle.isEmpty()){
            viewHolder.itemView.findViewById<TextView>(R.id.tvCatTitle).gone()
        }
        else{
            viewHolder.itemView.findViewById<TextView>(R.id.tvCatTitle).show()
        }
        viewHolder.itemView.findViewById<TextView>(R.id.tvName).text = title
        viewHolder.itemView.findViewById<TextView>(R.id.tvSubtitle).text = subTitle
        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvBuyPrice).text = price
        viewHolder.itemView.findViewById<TextView>(R.id.tvPriceTag1).text = priceTag1

        // This runs after the generic tag is set, so for this one title the fixed label replaces
        // priceTag1.
        if (title == "انس طلا") viewHolder.itemView.findViewById<TextView>(R.id.tvPriceTag1).text = "دلار"
    }
}

/*
 * Stock-search row for alerts: the same symbol and name binding as the dashboard search row, but
 * inflated from the alert stock-search layout.
 */
package co.alrarix.sahmi.ui.home

import android.widget.TextView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.TickerDetails

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class ListStockSearchAdapter(
    val data: TickerDetails.Ticker
) : Item<ViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.row_alert_stock_search
    }

    /**
     * Displays text only; any tap handling is left to the list.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        itemView.findViewById<TextView>(R.id.tvTitle).text = data.symbolFA
        itemView.findViewById<TextView>(R.id.tvSubTitle).text = data.nameFA
    }
}

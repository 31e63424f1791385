/*
 * Search-result row that shows a ticker's Persian symbol as the title and its Persian name as the
 * subtitle, in the dashboard search layout.
 */
package co.alrarix.sahmi.ui.home

import android.widget.TextView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.TickerDetails

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class ListSearchAdapter(
    val data: TickerDetails.Ticker
) : Item<ViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.row_dashboard_search
    }

    /**
     * The row only displays text; it sets no click listener.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        itemView.findViewById<TextView>(R.id.tvTitle).text = data.symbolFA
        itemView.findViewById<TextView>(R.id.tvSubTitle).text = data.nameFA
    }
}

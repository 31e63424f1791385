/*
 * Binds one technical-indicator row, showing its name, status and value, and can also show a
 * column-title strip above the row. The status text picks the colours of the status cell. The
 * status is lower-cased with the default locale, then checked in turn for English or Persian words
 * for buy, sell and neutral, and the first match wins. A status that matches none of them gets a
 * transparent background and the title's text colours.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.graphics.Color
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.row_stock_status_info.view.*
import java.util.Locale

class ListTechnicalAdapter(
        val data: TickerDetails.Technical.Item,
        val showContainerTitles: Boolean = false) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.row_stock_status_info
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {

            tvTitle.text = data.name

            tvValueLeft.text = data.status

            tvValueRight.text = data.value

            // Set on every bind, so a recycled row does not keep the previous row's title strip.
            if (showContainerTitles) {
                containerTitles.show()
            } else {
                containerTitles.gone()
            }

            tvTitle2.text = "Action"
            tvTitle1.text = "Value"

            // Buy is checked first, so a status that holds both "buy" and "sell" is coloured as
            // buy. For example, "Strong Buy" becomes "strong buy", which matches here and gets
            // green with black text.
            if (tvValueLeft.text.toString().toLowerCase(Locale.getDefault()).run {
                        this.contains("buy") || this.contains("خرید")
                    }) {

                viewHolder.itemView.tvValueLeft.setBackgroundColor(Color.parseColor("#08d8a6"))
                viewHolder.itemView.tvValueLeft.setTextColor(Color.BLACK)

            } else if (tvValueLeft.text.toString().toLowerCase(Locale.getDefault()).run {
                        this.contains("sell") || this.contains("فروش")
                    }) {

                viewHolder.itemView.tvValueLeft.setBackgroundColor(Color.parseColor("#fe414b"))
                viewHolder.itemView.tvValueLeft.setTextColor(Color.WHITE)

            } else if (tvValueLeft.text.toString().toLowerCase(Locale.getDefault()).run {
                        this.contains("neutral") || this.contains("معمولی") || this.contains("خنثی")
                    }) {

                viewHolder.itemView.tvValueLeft.setBackgroundColor(Color.parseColor("#929292"))
                viewHolder.itemView.tvValueLeft.setTextColor(Color.BLACK)
            } else {
                // No status matched: a recycled row loses the previous row's colours.
                viewHolder.itemView.tvValueLeft.setBackgroundColor(Color.TRANSPARENT)
                // Copies the whole colour state list of tvTitle, not a single colour.
                viewHolder.itemView.tvValueLeft.setTextColor(tvTitle.textColors)
            }
        }
    }
}

/*
 * Groupie row holding one title and value pair of stock info. bind sets both texts and switches
 * the divider with show() or gone() in both branches, so a recycled row never keeps the previous
 * item's divider state.
 */
package co.alrarix.sahmi.ui.stockInfo

import co.alrarix.sahmi.R
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import kotlinx.android.synthetic.main.row_stock_info.view.*

class ListInfoAdapter(
    val title: String,
    var value: String,
    val showBottomDivider: Boolean
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.tvTitle.text = title
        viewHolder.itemView.tvValue.text = value

        if (showBottomDivider)
            viewHolder.itemView.divider.show()
        else
            viewHolder.itemView.divider.gone()
    }

    override fun getLayout(): Int {
        return R.layout.row_stock_info
    }

}

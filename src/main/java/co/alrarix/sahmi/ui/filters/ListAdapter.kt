/*
 * Groupie row for one filter option that shows data.nameFa and paints the title with a highlight
 * scheme when isPicked is true and a dark scheme otherwise. A count badge shows childCount.
 * isPicked and childCount are mutable, so the owner can change them and then rebind the row to
 * update its look.
 */
package co.alrarix.sahmi.ui.filters

import android.graphics.Color
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.row_filter_select.view.*

internal class ListAdapter(
    val data: Config.Filters,
    var isPicked: Boolean = false,
    var childCount: Int,
    val isFavorites: Boolean = false
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.itemView.apply {
            title.text = data.nameFa
            if (isPicked) {
                title.setBackgroundColor(Color.parseColor("#08d8a6"))
                title.setTextColor(Color.parseColor("#242833"))
            } else {
                title.setBackgroundColor(Color.parseColor("#242833"))
                title.setTextColor(Color.parseColor("#ffffff"))
            }

            // A childCount of zero or below hides the badge through gone(). For example,
            // childCount 3 shows the badge with the text "3".
            if (childCount > 0) {
                count.show()
                count.text = childCount.toString()
            } else {
                count.gone()
            }
        }

    }

    override fun getLayout(): Int {
        return R.layout.row_filter_select
    }
}

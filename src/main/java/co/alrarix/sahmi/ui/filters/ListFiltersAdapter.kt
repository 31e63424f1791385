/*
 * Shows one active filter as a Groupie row built from the row_active_filter layout. The filter's
 * nameFa goes into tvTitle. The second title container is shown only when a parent filter is
 * given, and it then holds the parent's nameFa.
 */
package co.alrarix.sahmi.ui.filters

import android.widget.LinearLayout
import android.widget.TextView
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Config
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

internal class ListFiltersAdapter(
    val filter: Config.Filters,
    val parentFilter: Config.Filters?

) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        val view = viewHolder.itemView
        // This container is hidden at the start of every bind, because a recycled view may still
        // show the parent title from an earlier row.
        view.findViewById<LinearLayout>(R.id.containerTitle2).gone()
        if (parentFilter != null) {
            view.findViewById<LinearLayout>(R.id.containerTitle2).show()
            view.findViewById<TextView>(R.id.tvTitle2).text = parentFilter.nameFa
        }
        view.findViewById<TextView>(R.id.tvTitle).text = filter.nameFa

    }

    override fun getLayout(): Int {
        return R.layout.row_active_filter
    }

}

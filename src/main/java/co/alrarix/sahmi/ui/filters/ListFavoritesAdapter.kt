/*
 * Groupie row for a saved favorite filter list that shows its name and a delete button. A tap on
 * delete asks the dialog view model to delete the list by data.id. It then removes this item from
 * the shared GroupAdapter straight away, without waiting for the repository's result.
 */
package co.alrarix.sahmi.ui.filters

import android.view.View
import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Config
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import kotlinx.android.synthetic.main.row_fav_filter.view.*

internal class ListFavoritesAdapter(val data: Config.FavoriteFilter, val vm: FilterDialogViewModel, val favAdapter: GroupAdapter<ViewHolder>) : Item<ViewHolder>() {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            title.text = data.name

            btnDelete.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    vm.deleteFavorite(data.id,1)
                    favAdapter.remove(this@ListFavoritesAdapter)
                    favAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_fav_filter;
    }
}

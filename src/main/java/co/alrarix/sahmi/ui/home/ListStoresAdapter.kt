/*
 * Row for one store link on the update screen. It loads the store icon from its URL with Picasso,
 * shows the title, and opens the link in an external app when tapped.
 */
package co.alrarix.sahmi.ui.home

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Config

import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class ListStoresAdapter(
        val data: Config.AppConfig.Version.StoresLink
) : Item<ViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.row_update_store
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        // Picasso loads the icon asynchronously into the ImageView.
        Picasso.get().load(data.iconLink).into(itemView.findViewById<ImageView>(R.id.storeIcon))
        itemView.findViewById<TextView>(R.id.tvTitle).text = data.title

        // Tapping the row fires an ACTION_VIEW intent with the parsed link, so the system chooses
        // the app that opens it.
        itemView.setOnClickListener {
            val openURL = Intent(android.content.Intent.ACTION_VIEW)
            openURL.data = Uri.parse(data.link)
            ContextCompat.startActivity(it.context, openURL, null)
        }
    }
}

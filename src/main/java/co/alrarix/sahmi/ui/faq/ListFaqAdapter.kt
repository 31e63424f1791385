/*
 * Renders one FAQ post as a Groupie row: getLayout supplies the row_faq layout, and bind fills the
 * title, thumbnail, like, view and comment counts and relative time from the wrapped post each
 * time the row is bound.
 */
package co.alrarix.sahmi.ui.faq

import android.widget.ImageView
import android.widget.TextView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.Posts
import co.alrarix.sahmi.utils.convertENGtoPER

import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class ListFaqAdapter(
        val faq: Posts.PostsItem,
        var isDescriptionVisible: Boolean = false
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = faq.title.rendered
        Picasso.get().load(faq.meta.thumbnailUrl150).into(viewHolder.itemView.findViewById<ImageView>(R.id.imgLogo))
        // A null or blank count shows as zero, passed through convertENGtoPER like a real count
        // would be; the views and comments counts below follow the same rule.
        viewHolder.itemView.findViewById<TextView>(R.id.tvLike).text = if (faq.meta.postLikeCount.isNullOrBlank()) {
            "0".convertENGtoPER()
        } else {
            faq.meta.postLikeCount.convertENGtoPER()
        }
        viewHolder.itemView.findViewById<TextView>(R.id.tvViews).text = if (faq.meta.postViewsCount.isNullOrBlank()) {
            "0".convertENGtoPER()
        } else {
            faq.meta.postViewsCount.convertENGtoPER()
        }
        viewHolder.itemView.findViewById<TextView>(R.id.tvComments).text = if (faq.meta.postCommentCount.isNullOrBlank()) {
            "0".convertENGtoPER()
        } else {
            faq.meta.postCommentCount.convertENGtoPER()
        }
        // The time text gets a fixed suffix appended after conversion.
        viewHolder.itemView.findViewById<TextView>(R.id.tvDate).text = "${faq.meta.humanTime.convertENGtoPER()} پیش "
    }

    override fun getLayout(): Int {
        return R.layout.row_faq
    }
}

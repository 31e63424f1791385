/*
 * Draws one dashboard tile as a Groupie row: bind forces the card's height to the supplied
 * viewHeight, then fills in its title and image.
 */
package co.alrarix.sahmi.ui.home

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import co.alrarix.sahmi.R

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

@SuppressLint("SetTextI18n")
class ListDashboardAdapter(val viewHeight: Int,
                           val title: String,
                           val img: Drawable?,
                           val tileId: Int) : Item<ViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.row_dashboard
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView.findViewById<CardView>(R.id.rootLayout)
        val lp = view.layoutParams
        lp.height = viewHeight
        // The params are reassigned rather than only changed in place, because setLayoutParams
        // requests a new layout pass with the new height.
        view.layoutParams = lp
        viewHolder.itemView.findViewById<TextView>(R.id.tvTitleAction1).text = title
        // A null img leaves the image view showing nothing.
        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imgAction).setImageDrawable(img)
    }
}

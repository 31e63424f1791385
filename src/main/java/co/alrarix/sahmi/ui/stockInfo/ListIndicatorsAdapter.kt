/*
 * Groupie row for one pattern or indicator. bind loads the icon with Picasso from basePath joined
 * to the icon name, and falls back to a not-found drawable on error. After loadDelay milliseconds
 * it plays a 220 ms zoom-in on the row root, but only while that root's alpha is exactly 0.
 * createViewHolder sets that alpha to 0, so callers can stagger rows through loadDelay, and a
 * recycled holder whose alpha is no longer 0 is not animated again.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.os.Handler
import android.view.View

import co.alrarix.sahmi.R
import co.alrarix.sahmi.model.TickerDetails

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import kotlinx.android.synthetic.main.row_indicator.view.*

class ListIndicatorsAdapter(
    val basePath: String? = "",
    val data: TickerDetails.PatternsAndIndicator,
    val loadDelay: Long
) : Item<ViewHolder>() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        // basePath is nullable, and a null one is concatenated as the text "null", giving "null/"
        // plus the icon name.
        Picasso.get().load(basePath + "/" + data.icon)
            .into(viewHolder.itemView.imgIcon, object : Callback {
                override fun onSuccess() {

                }

                override fun onError(e: Exception?) {
                    viewHolder.itemView.imgIcon.setImageResource(R.drawable.ic_404notfound)
                }

            })

        Handler().postDelayed({
            try {
                if (viewHolder.itemView.rootLayoutIndicator.alpha == 0.0f) {
                    YoYo.with(Techniques.ZoomIn)
                        .duration(220)
                        .playOn(viewHolder.itemView.rootLayoutIndicator)
                }
            } catch (e: Exception) {

            }
        }, loadDelay)

    }

    override fun getLayout() = R.layout.row_indicator

    override fun createViewHolder(itemView: View): ViewHolder {
        // Row starts hidden; bind() zooms it in after the delay
        itemView.rootLayoutIndicator.alpha = 0f

        return super.createViewHolder(itemView)
    }

}

/*
 * Expands or collapses the technical section on each header click, with the same flow as the
 * moving-average toggle but without a hint button. The list's visibility is the only open or
 * closed state.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import co.alrarix.sahmi.R
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.show

import com.facebook.shimmer.ShimmerFrameLayout

/**
 *  View.OnClickListener that expands or collapses the technical list
 */
internal class TechnicalClickListener(private val fragment: StockInfoFragment) :
        View.OnClickListener {
    override fun onClick(view: View) {
        // Null shimmer is set on every click; failures are printed and the toggle continues.
        try {
            fragment.view!!.findViewById<ShimmerFrameLayout>(R.id.shimmerTechnical).setShimmer(null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (fragment.view!!.findViewById<RecyclerView>(R.id.rcTechnical).isVisible) {
            fragment.view!!.findViewById<RecyclerView>(R.id.rcTechnical).gone()
            fragment.view!!.findViewById<ImageView>(R.id.imgTechnical).rotation = 0f
        } else {
            fragment.view!!.findViewById<RecyclerView>(R.id.rcTechnical).show()
            fragment.view!!.findViewById<ImageView>(R.id.imgTechnical).rotation = 180f

            // Deferred until after this click so the 400-pixel scroll down happens with the list
            // already shown.
            fragment.view!!.findViewById<NestedScrollView>(R.id.mainScroll).post {
                fragment.view!!.findViewById<NestedScrollView>(R.id.mainScroll).smoothScrollBy(0, 400)
            }
        }
    }
}

/*
 * Toggles the moving-average section each time its header is clicked. No state is kept here: the
 * list's current visibility picks collapse or expand, and the arrow, hint button and page scroll
 * follow that choice. Views are looked up again through the fragment's view on every click.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class MovingAverageClickListener(private val fragment: StockInfoFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        try {
            // Clears the shimmer with null on every click; an exception is only printed, so the
            // toggle below still runs.
            fragment.view!!.findViewById<ShimmerFrameLayout>(R.id.shimmerMoving).setShimmer(null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A visible list means the section is open, so this branch collapses it.
        if (fragment.view!!.findViewById<RecyclerView>(R.id.rcMovingAverage).isVisible) {
            fragment.view!!.findViewById<RecyclerView>(R.id.rcMovingAverage).gone()
            fragment.view!!.findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).gone()
            fragment.view!!.findViewById<ImageView>(R.id.imgMovingAverage).rotation = 0f
        } else {
            fragment.view!!.findViewById<ImageView>(R.id.imgMovingAverage).rotation = 180f
            fragment.view!!.findViewById<RecyclerView>(R.id.rcMovingAverage).show()
            // The hint button is shown at 70% whenever the list opens, and hidden again when it
            // closes.
            fragment.view!!.findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).isVisible = true
            fragment.view!!.findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).scaleX = 0.7f
            fragment.view!!.findViewById<FloatingActionButton>(R.id.btnHintMovingAverage).scaleY = 0.7f
            // Posted so the 400-pixel scroll runs after this click is handled, when the newly
            // shown list can be laid out.
            fragment.view!!.findViewById<NestedScrollView>(R.id.mainScroll).post {
                fragment.view!!.findViewById<NestedScrollView>(R.id.mainScroll).smoothScrollBy(0, 400)
            }
        }
    }
}

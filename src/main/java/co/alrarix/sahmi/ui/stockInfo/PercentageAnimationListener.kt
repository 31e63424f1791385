package co.alrarix.sahmi.ui.stockInfo

import android.animation.ValueAnimator

/**
 *  Update listener for the percentage animation; it does nothing
 */
internal object PercentageAnimationListener : ValueAnimator.AnimatorUpdateListener {
    /**
     * Intentionally empty, so callers can attach a listener without reacting to frames.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
    }
}

package co.alrarix.sahmi.utils

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.widget.TextView

object Animator {

    /**
     * Counts the view's text from [from] to [to], written as prefix + number + suffix, in Persian
     * digits when [persianDigits] is set.
     */
    fun textViewCounterAnimation(
        view: TextView,
        from: Int,
        to: Int,
        duration: Long,
        interpolator: TimeInterpolator,
        prefix: String?,
        suffix: String,
        persianDigits: Boolean
    ) {
        // ofInt steps through whole numbers only, and it counts down as well when from is greater
        // than to.
        ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            this.interpolator = interpolator
            addUpdateListener {
                val text = "${prefix ?: ""}${it.animatedValue}$suffix"
                // The whole text is converted, so any digits in the prefix or suffix also turn
                // Persian.
                view.text = if (persianDigits) text.convertENGtoPER() else text
            }
            start()
        }
    }
}

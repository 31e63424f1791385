/*
 * Touch handling works in two stages. onInterceptTouchEvent records where a touch starts and the
 * main row's current offset, and it claims the gesture once horizontal movement passes the touch
 * slop. onTouchEvent then moves the row with the finger, clamped between 0 (closed) and openX. On
 * release the row snaps open or closed, depending on whether it passed half the way. moveTo keeps
 * the action layer invisible exactly when the row sits at 0.
 */
package co.alrarix.sahmi.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A row of two children: the first is the action layer, hidden under the second, the main row. A
 * sideways swipe slides the main row away from the side the action layer sits on, revealing it.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startX = 0f
    private var dragging = false

    private val actionLayer: View get() = getChildAt(0)
    private val mainLayer: View get() = getChildAt(1)

    /**
     * The sign is taken from the side the action layer sits on. With width 400 and the layer at
     * 0..120, 120 < 400, so the result is +120 (slide right). With the layer at 280..400, 680 >
     * 400, so the result is -120.
     */
    private val openX: Float
        get() = actionLayer.width.toFloat() * if (actionLayer.left + actionLayer.right < width) 1 else -1

    override fun onFinishInflate() {
        super.onFinishInflate()
        actionLayer.visibility = View.INVISIBLE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            // Starting from the current offset lets a drag on an already open row continue from
            // where it is.
            startX = mainLayer.translationX
            dragging = false
        } else if (ev.actionMasked == MotionEvent.ACTION_MOVE) {
            startDragIfSwiped(ev)
        }
        // Returning true takes the rest of the gesture from the children; a tap that stays within
        // the slop still reaches them.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (startDragIfSwiped(ev)) {
                val x = startX + ev.x - downX
                // With openX 120, a finger 200 px right of start from closed gives 200, clamped to
                // 120.
                moveTo(if (openX > 0) x.coerceIn(0f, openX) else x.coerceIn(openX, 0f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // With openX 120, a release at 70 (past 60) opens the row, and a release at 50
                // closes it.
                if (abs(mainLayer.translationX) > abs(openX) / 2) open() else close(true)
            }
        }
        // True keeps the following events of the gesture coming here, even when no child took the
        // down event.
        return true
    }

    private fun open() {
        actionLayer.visibility = View.VISIBLE
        mainLayer.animate().translationX(openX).setDuration(200).start()
    }

    fun close(animation: Boolean) {
        if (animation)
            // The end action hides the action layer only once the slide back has finished.
            mainLayer.animate().translationX(0f).setDuration(200).withEndAction { moveTo(0f) }.start()
        else
            moveTo(0f)
    }

    private fun startDragIfSwiped(ev: MotionEvent): Boolean {
        if (!dragging && abs(ev.x - downX) > touchSlop) {
            dragging = true
            // Stops an enclosing list from taking over the horizontal drag.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return dragging
    }

    private fun moveTo(x: Float) {
        mainLayer.translationX = x
        actionLayer.visibility = if (x == 0f) View.INVISIBLE else View.VISIBLE
    }
}

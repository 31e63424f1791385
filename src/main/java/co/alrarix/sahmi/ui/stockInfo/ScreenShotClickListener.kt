/*
 * Starts a screenshot of the stock info page, using the loading bar as a busy flag that
 * ScreenShotSaver clears after sharing or on a write error.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.view.isVisible

import co.alrarix.sahmi.R
import co.alrarix.sahmi.utils.show

internal class ScreenShotClickListener(private val fragment: StockInfoFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.view!!.findViewById<ProgressBar>(R.id.screenShotLoading).isVisible) return
        fragment.view!!.findViewById<ProgressBar>(R.id.screenShotLoading).show()
        // Capture is deferred to a later message on this thread's looper, after this click
        // returns.
        Handler().post {
            val rootScrollView = fragment.view!!.findViewById<LinearLayout>(R.id.rootScrollView) ?: return@post
            fragment.takeScreenShot(rootScrollView)
        }
    }
}

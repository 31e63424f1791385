package co.alrarix.sahmi.ui.stockInfo

import android.view.View

/**
 * The screenshot work handed to Coroutines.main; it captures the view when invoked.
 */
internal class ScreenShotBlock(
    private val fragment: StockInfoFragment,
    private val view: View
) : suspend () -> Unit {
    /**
     * Nothing is captured until invoke runs, so the view is read as it is at that moment.
     */
    override suspend fun invoke() = takeScreenShot(fragment, view)
}

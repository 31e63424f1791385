/*
 * Draws a view into a bitmap of its current size, then saves it on the IO dispatcher.
 */
package co.alrarix.sahmi.ui.stockInfo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun takeScreenShot(fragment: StockInfoFragment, view: View) {
    // A view with zero width or height makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    view.draw(canvas)

    withContext(Dispatchers.IO) {
        saveScreenShot(fragment, bitmap)
    }
}

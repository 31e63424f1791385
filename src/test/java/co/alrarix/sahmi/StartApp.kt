package co.alrarix.sahmi

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: the API stand-in up, the app started from its manifest as a new user starts it,
 * its start-up run, and what it then shows drawn to target/start.png (`mvn test -Dtest=StartApp`).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {

    @Test
    fun start() {
        // Boolean.getBoolean is false when the property is unset, so by default the app starts
        // signed out.
        launch(signedIn = java.lang.Boolean.getBoolean("start.signedIn"))
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // Dialogs have their own windows, which decorView.draw leaves out, so each one is drawn
        // centred on top.
        fragment.childFragmentManager.fragments.plus(fragment).filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView }.forEach {
                canvas.save()
                // At 360dp×xhdpi the screen is 720 px wide; a 600 px dialog is drawn from x = 60.
                canvas.translate(((screen.width - it.width) / 2).toFloat(), ((screen.height - it.height) / 2).toFloat())
                it.draw(canvas)
                canvas.restore()
            }
        val out = File("target/start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[StartApp] the app shows ${activity.resources.getResourceEntryName(destination)}; screenshot: ${out.absolutePath}")
        // A zero pixel is fully transparent, so a non-zero centre shows something was drawn.
        assertTrue(bitmap.getPixel(screen.width / 2, screen.height / 2) != 0)
    }
}

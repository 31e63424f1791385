package co.alrarix.sahmi.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object MessageAlert {

    /** Success, error and info. */
    enum class Status { S, E, I }

    /**
     * Callable from any thread: the toast is posted on the main looper with the application context.
     * Errors stay on screen longer.
     */
    fun showMessage(message: String, status: Status = Status.E) {
        // A toast is posted even when called from the main thread, so it appears on a later loop
        // pass, not at once.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(Utils.getApp(), message, if (status == Status.E) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }
}

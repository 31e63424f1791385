package co.alrarix.sahmi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import java.util.regex.Pattern

/**
 * Receives SMS Retriever broadcasts and forwards the first four-digit code, or a timeout, to the
 * injected listener.
 */
class SMSBroadcastReceiver : BroadcastReceiver() {
    private var listener: Listener? = null

    /**
     * @param listener Optional listener notified of received codes and timeouts
     */
    fun injectListener(listener: Listener?) {
        // Passing null detaches the listener, and later broadcasts are then dropped silently.
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // The cast is non-nullable, so a broadcast without a status throws here before any
            // check runs.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    Log.d("MIM", "SMS received")
                    // Takes the first run of four digits anywhere in the message; a longer number
                    // yields its first four digits.
                    val otpPattern = Pattern.compile("\\d{4}")
                    val matcher = otpPattern.matcher(message)
                    if (matcher.find()) {
                        listener?.onSMSReceived(matcher.group(0))
                    }
                }
                // Any other status code is ignored, and the listener is not called.
                CommonStatusCodes.TIMEOUT -> listener?.onTimeOut()
            }
        }
    }

    interface Listener {
        fun onSMSReceived(otp: String)
        fun onTimeOut()
    }
}

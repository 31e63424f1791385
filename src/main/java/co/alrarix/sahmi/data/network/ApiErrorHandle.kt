package co.alrarix.sahmi.data.network

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.model.ErrorModel
import co.alrarix.sahmi.utils.MessageAlert
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Singleton object for handling API error responses and exceptions.
 */
object ApiErrorHandle {

    /**
     * Handles exceptions that occur during API calls.
     * It inspects the exception type and takes appropriate action, such as showing an alert to the user
     * or broadcasting an event.
     *
     * @param e The <code>Exception</code> that occurred.
     */
    fun handleExceptions(e: Exception) {
        try {
            if (e is HttpException) {
                // A missing body or one that is not JSON gives no error model.
                val errorModel = try {
                    Gson().fromJson(e.response()!!.errorBody()!!.string(), ErrorModel::class.java)
                } catch (ex: Exception) {
                    null
                }
                // Stays null when the body has no message, which makes the code-specific fallback
                // text below apply.
                var message: String? = null
                try {
                    message = errorModel?.message
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The response body can be read only once, so it is parsed before dispatching on
                // the status code.
                manageHttpCode(e.code(), message)
            } else if (e is SocketTimeoutException || e is UnknownHostException || e is SocketException || e is ConnectException) {
                // Only these connection failures get a generic alert; any other non-HTTP exception
                // is dropped silently.
                MessageAlert.showMessage("ارتباط با سرور برقرار نشد.")
            }
        } catch (exp: Exception) {
            // Nothing is rethrown, so callers never learn that handling itself failed.
            exp.printStackTrace()
        }

    }

    /**
     * Manages specific HTTP error codes.
     * It provides user-friendly messages for common errors like 401 (Unauthorized), 404 (Not Found), etc.
     *
     * @param code The HTTP status code <code>Int</code>.
     * @param message The error message <code>String</code> from the response body, if available.
     */
    private fun manageHttpCode(code: Int, message: String?) {
        when (code) {
            400 -> {
                if (message != null) {
                    MessageAlert.showMessage(message)
                } else {
                    MessageAlert.showMessage("درخواست شما نامعتبر می باشد.")
                }
            }
            401 -> if (message != null) {
                MessageAlert.showMessage(message)
            } else {
                MessageAlert.showMessage("نام کاربری و کلمه ی عبور اشتباه است.")
            }

            404 -> {
                MessageAlert.showMessage("درخواست شما نامعتبر می باشد.")
            }

            403, 422 -> if (message != null) {
                MessageAlert.showMessage(message)
            } else {
                MessageAlert.showMessage("دسترسی وجود ندارد")
            }
            // No alert is shown here; whoever observes "UPDATE_APP" must react to the broadcast
            // value of true.
            426 -> {
                val broadCaster: Observable<Boolean> =
                    LiveEventBus
                        .get(Constant.EVENT_UPDATE_APP)
                broadCaster.broadcast(true, true, true)
            }
            500, 502, 504 -> {
                MessageAlert.showMessage("ارتباط با سرور برقرار نشد.")
            }
            // Sent on "CLOSE_APP" as a String, so observers of that key must use the String type.
            503 -> {
                val broadCaster: Observable<String> =
                    LiveEventBus.get(Constant.EVENT_CLOSE_APP)
                broadCaster.broadcast("این بخش به طور موقت غیرفعال می باشد.", true, true)
            }

            429 -> {
                MessageAlert.showMessage("پاسخ از سمت سرور دریافت نشد.")
            }
            // The payload can be null when the body had no message; "EVENT_LOCKED" observers must
            // accept null.
            423 -> {
                val broadCaster: Observable<String> =
                    LiveEventBus
                        .get(Constant.EVENT_LOCKED)
                broadCaster.broadcast(message, true, true)
            }
            else -> {
            }
        }
    }
}

package co.alrarix.sahmi.data.network

import android.content.Context
import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.data.prefrence.PreferenceProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the parts of the shared OkHttpClient that the Kodein bindings register.
 */
object RetrofitConfig {

    /**
     * The response cache lives in its own subdirectory of the app's cache directory, which the
     * system may clear.
     */
    fun file(context: Context) = File(context.cacheDir, "http-cache")

    /**
     * 10L * 1024 * 1024 = 10,485,760 bytes. The L keeps the product a Long.
     */
    fun cache(cacheDir: File) = Cache(cacheDir, 10L * 1024 * 1024)

    /**
     * BASIC logs request and response lines only, without headers or bodies, so the Authorization
     * header is not written to the log.
     */
    fun httpLoggingInterceptor() = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * A 401 means the stored token is no longer accepted: MainActivity is told through the
     * INVALID_TOKEN event, and the request is given up rather than retried.
     */
    fun authenticator(preferenceProvider: PreferenceProvider, context: Context) = Authenticator { _, _ ->
        LiveEventBus.get<Boolean>(Constant.EVENT_INVALID_TOKEN).post(true)
        // Returning null tells OkHttp not to retry, so the 401 response goes back to the caller.
        null
    }

    /**
     * Every request carries the stored token as "Authorization: Bearer <token>", once there is one.
     */
    fun okHttpClient(
        cache: Cache,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticator: Authenticator,
        preferenceProvider: PreferenceProvider
    ): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor { chain ->
            val token = preferenceProvider.getToken()
            // A null or empty token sends the request unchanged. header() replaces any
            // Authorization header already set instead of adding a second one.
            chain.proceed(
                if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .addInterceptor(httpLoggingInterceptor)
        .authenticator(authenticator)
        .build()
}

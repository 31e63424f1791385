/*
 * Subclassing TypeReference keeps HttpLoggingInterceptor's type available for Kodein lookups.
 */
package co.alrarix.sahmi

import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.TypeReference

class HttpLoggingInterceptorRef : TypeReference<HttpLoggingInterceptor>() {
}

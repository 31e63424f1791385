/*
 * Captures OkHttp's HttpLoggingInterceptor as a runtime type token for Kodein.
 */
package co.alrarix.sahmi

import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.TypeReference

class HttpLoggingInterceptorType: TypeReference<HttpLoggingInterceptor>()

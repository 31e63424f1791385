/*
 * Captures OkHttpClient as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import okhttp3.OkHttpClient
import org.kodein.di.TypeReference

class OkHttpClientType: TypeReference<OkHttpClient>()

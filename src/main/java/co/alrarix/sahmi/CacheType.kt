/*
 * Captures the OkHttp Cache as a runtime type token for Kodein.
 */
package co.alrarix.sahmi

import okhttp3.Cache
import org.kodein.di.TypeReference

class CacheType: TypeReference<Cache>()

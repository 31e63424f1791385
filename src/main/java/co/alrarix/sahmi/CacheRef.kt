/*
 * Runtime type token for okhttp3 Cache, usable with TT in Kodein lookups.
 */
package co.alrarix.sahmi

import okhttp3.Cache
import org.kodein.di.TypeReference

class CacheRef : TypeReference<Cache>() {
}

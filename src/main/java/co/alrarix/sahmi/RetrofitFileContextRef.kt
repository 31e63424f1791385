/*
 * Captures the Android Context type needed by the Retrofit file lookup.
 */
package co.alrarix.sahmi

import android.content.Context
import org.kodein.di.TypeReference

class RetrofitFileContextRef() : TypeReference<Context>()

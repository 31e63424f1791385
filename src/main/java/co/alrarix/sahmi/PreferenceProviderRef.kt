/*
 * Runtime type token for PreferenceProvider, usable with TT in Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.prefrence.PreferenceProvider
import org.kodein.di.TypeReference

class PreferenceProviderRef : TypeReference<PreferenceProvider>() {
}

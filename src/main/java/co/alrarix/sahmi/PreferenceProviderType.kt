/*
 * Captures PreferenceProvider as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.prefrence.PreferenceProvider
import org.kodein.di.TypeReference

class PreferenceProviderType: TypeReference<PreferenceProvider>()

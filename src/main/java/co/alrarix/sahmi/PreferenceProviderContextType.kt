/*
 * Captures Android Context as the token PreferenceProviderBinding uses to resolve its context.
 */
package co.alrarix.sahmi

import android.content.Context
import org.kodein.di.TypeReference

class PreferenceProviderContextType: TypeReference<Context>()

/*
 * Builds a PreferenceProvider inside a Kodein no-argument binding by resolving an Android Context
 * through the PreferenceProviderContextType token, with a null tag, and passing it to the
 * constructor.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.prefrence.PreferenceProvider
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object PreferenceProviderBinding: (NoArgSimpleBindingKodein<*>) -> PreferenceProvider {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): PreferenceProvider {
        val context = kodein.dkodein.Instance(TT(PreferenceProviderContextType()), null)
        return PreferenceProvider(context)
    }
}

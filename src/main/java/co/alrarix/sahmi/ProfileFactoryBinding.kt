/*
 * Creates a ViewModelsFactory.ProfileFactory around the untagged UserRepository resolved each time
 * invoke runs. This factory takes no other dependency.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ProfileFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.ProfileFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ViewModelsFactory.ProfileFactory {
        return ViewModelsFactory.ProfileFactory(receiver.dkodein.Instance(TT(ProfileFactoryUserRepositoryRef()), null))
    }
}

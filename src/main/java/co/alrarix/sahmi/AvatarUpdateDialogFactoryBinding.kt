/*
 * Supplies a ViewModelsFactory.AvatarUpdateDialogFactory to Kodein. Invoke resolves the untagged
 * UserRepository through its type reference and passes it as the factory's only argument.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AvatarUpdateDialogFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.AvatarUpdateDialogFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ViewModelsFactory.AvatarUpdateDialogFactory {
        return ViewModelsFactory.AvatarUpdateDialogFactory(receiver.dkodein.Instance(TT(AvatarUpdateDialogFactoryUserRepositoryRef()), null))
    }
}

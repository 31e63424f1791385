/*
 * Resolves an untagged TickersRepository and an untagged UserRepository and wraps them in a new
 * ViewModelsFactory.NotActiveDialogFactory.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object NotActiveDialogFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.NotActiveDialogFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ViewModelsFactory.NotActiveDialogFactory {
        // The null second argument to Instance selects the binding that was registered without a
        // tag.
        return ViewModelsFactory.NotActiveDialogFactory(receiver.dkodein.Instance(TT(NotActiveDialogFactoryTickersRepositoryRef()), null), receiver.dkodein.Instance(TT(NotActiveDialogFactoryUserRepositoryRef()), null))
    }
}

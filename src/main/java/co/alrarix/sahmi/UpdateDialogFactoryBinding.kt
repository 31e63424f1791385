/*
 * Supplies a ViewModelsFactory.UpdateDialogFactory built from an untagged TickersRepository and an
 * untagged UserRepository fetched through dkodein.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object UpdateDialogFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.UpdateDialogFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ViewModelsFactory.UpdateDialogFactory {
        // If either repository has no binding, this lookup fails, so both must be registered in
        // the container.
        return ViewModelsFactory.UpdateDialogFactory(receiver.dkodein.Instance(TT(UpdateDialogFactoryTickersRepositoryRef()), null), receiver.dkodein.Instance(TT(UpdateDialogFactoryUserRepositoryRef()), null))
    }
}

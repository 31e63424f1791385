/*
 * Builds a ViewModelsFactory.HomeFactory from two untagged container lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object HomeFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.HomeFactory {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): ViewModelsFactory.HomeFactory {
        // The arguments follow constructor order, TickersRepository first and UserRepository
        // second, so swapping them breaks compilation.
        return ViewModelsFactory.HomeFactory(receiver.dkodein.Instance(TT(HomeFactoryTickersRepositoryRef()), null), receiver.dkodein.Instance(TT(HomeFactoryUserRepositoryRef()), null))
    }
}

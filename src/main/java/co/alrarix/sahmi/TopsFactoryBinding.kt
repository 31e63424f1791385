/*
 * Builds ViewModelsFactory.TopsFactory from a TickersRepository and a UserRepository that Kodein
 * resolves from the container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object TopsFactoryBinding : Function1<NoArgSimpleBindingKodein<Any?>, ViewModelsFactory.TopsFactory> {
  override operator fun invoke(it: NoArgSimpleBindingKodein<Any?>): ViewModelsFactory.TopsFactory =  ViewModelsFactory
        .TopsFactory(
            tickersRepository = it.dkodein.Instance(TT(TopsFactoryTickersRepositoryRef())), 
            userRepository = it.dkodein.Instance(TT(TopsFactoryUserRepositoryRef())) 
        )
}

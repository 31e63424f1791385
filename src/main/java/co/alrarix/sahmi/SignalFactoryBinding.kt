/*
 * Builds ViewModelsFactory.SignalFactory from a TickersRepository and a UserRepository that Kodein
 * resolves from the container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SignalFactoryBinding : Function1<NoArgSimpleBindingKodein<Any?>, ViewModelsFactory.SignalFactory> {
  override operator fun invoke(it: NoArgSimpleBindingKodein<Any?>): ViewModelsFactory.SignalFactory =  ViewModelsFactory
        .SignalFactory(
            tickersRepository = it.dkodein.Instance(TT(SignalFactoryTickersRepositoryRef())), 
            userRepository = it.dkodein.Instance(TT(SignalFactoryUserRepositoryRef())) 
        )
}

/*
 * Builds ViewModelsFactory.SubscriptionFactory from a UserRepository and a TickersRepository that
 * Kodein resolves from the container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SubscriptionFactoryBinding : Function1<NoArgSimpleBindingKodein<Any?>, ViewModelsFactory.SubscriptionFactory> {
  override operator fun invoke(it: NoArgSimpleBindingKodein<Any?>): ViewModelsFactory.SubscriptionFactory =  ViewModelsFactory
        .SubscriptionFactory(
            userRepository = it.dkodein.Instance(TT(SubscriptionFactoryUserRepositoryRef())), 
            tickersRepository = it.dkodein.Instance(TT(SubscriptionFactoryTickersRepositoryRef())) 
        )
}

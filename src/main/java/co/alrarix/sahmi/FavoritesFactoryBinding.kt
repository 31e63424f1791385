/*
 * Builds ViewModelsFactory.FavoritesFactory from two container lookups, a TickersRepository and a
 * UserRepository.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object FavoritesFactoryBinding : Function1<NoArgSimpleBindingKodein<Any?>, ViewModelsFactory.FavoritesFactory> {
  override operator fun invoke(it: NoArgSimpleBindingKodein<Any?>): ViewModelsFactory.FavoritesFactory =  ViewModelsFactory
        .FavoritesFactory(
            tickersRepository = it.dkodein.Instance(TT(FavoritesFactoryTickersRepositoryRef())), 
            userRepository = it.dkodein.Instance(TT(FavoritesFactoryUserRepositoryRef())) 
        )
}

/*
 * Builds a FavoritesViewModel by resolving a UserRepository for userRepo and a TickersRepository
 * for repository from the container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.favorites.FavoritesViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object FavoritesViewModelBinding : Function1<NoArgBindingKodein<Any?>, FavoritesViewModel> {
  override operator fun invoke(it: NoArgBindingKodein<Any?>): FavoritesViewModel =  FavoritesViewModel(
            userRepo = it.dkodein.Instance(TT(FavoritesViewModelUserRepositoryRef())), 
            repository = it.dkodein.Instance(TT(FavoritesViewModelTickersRepositoryRef())) 
        )
}

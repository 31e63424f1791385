package co.alrarix.sahmi

import co.alrarix.sahmi.ui.favorites.FavoritesViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Creates a FavoritesViewModel; a missing repository binding makes Kodein throw while it is built.
 */
internal object FavoritesViewModelBinding : Function1<NoArgBindingKodein<Any?>, FavoritesViewModel> {
  override operator fun invoke(it: NoArgBindingKodein<Any?>): FavoritesViewModel =  FavoritesViewModel(
            userRepository = it.dkodein.Instance(TT(FavoritesViewModelBindingType1())), 
            tickersRepository = it.dkodein.Instance(TT(FavoritesViewModelBindingType2())) 
        )
}

/*
 * Builds a TopsViewModel, resolving userRepository and tickersRepository from the container
 * through separate type-token classes.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.tops.TopsViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object TopsViewModelBinding : Function1<NoArgBindingKodein<Any?>, TopsViewModel> {
  override operator fun invoke(it: NoArgBindingKodein<Any?>): TopsViewModel =  TopsViewModel(
            userRepository = it.dkodein.Instance(TT(TopsViewModelUserRepositoryRef())), 
            tickersRepository = it.dkodein.Instance(TT(TopsViewModelTickersRepositoryRef())) 
        )
}

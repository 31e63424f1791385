/*
 * Builds a SignalViewModel, resolving a UserRepository for userRepo and a TickersRepository for
 * repository from the container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.signal.SignalViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object SignalViewModelBinding : Function1<NoArgBindingKodein<Any?>, SignalViewModel> {
  override operator fun invoke(it: NoArgBindingKodein<Any?>): SignalViewModel =  SignalViewModel(
            userRepo = it.dkodein.Instance(TT(SignalViewModelUserRepositoryRef())), 
            repository = it.dkodein.Instance(TT(SignalViewModelTickersRepositoryRef())) 
        )
}

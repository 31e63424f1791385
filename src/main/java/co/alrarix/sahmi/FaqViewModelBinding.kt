/*
 * Builds a FaqViewModel and passes it, as userRepo, the UserRepository that Kodein resolves
 * through its own type-token class.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.faq.FaqViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object FaqViewModelBinding : Function1<NoArgBindingKodein<Any?>, FaqViewModel> {
  override operator fun invoke(it: NoArgBindingKodein<Any?>): FaqViewModel =  FaqViewModel(
            userRepo = it.dkodein.Instance(TT(FaqViewModelUserRepositoryRef())) 
        )
}

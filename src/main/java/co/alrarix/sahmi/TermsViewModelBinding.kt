/*
 * Creates a TermsViewModel whose only constructor argument is the untagged UserRepository resolved
 * from the Kodein container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.terms.TermsViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object TermsViewModelBinding : (NoArgBindingKodein<*>) -> TermsViewModel {
  override operator fun invoke(it: NoArgBindingKodein<*>): TermsViewModel {
    return TermsViewModel(it.dkodein.Instance(TT(TermsViewModelUserRepositoryRef()), null))
  }

}

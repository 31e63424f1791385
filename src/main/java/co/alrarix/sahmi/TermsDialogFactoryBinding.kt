/*
 * Builds the TermsDialog factory from one UserRepository, resolved from Kodein through its
 * untagged binding since the tag passed is null.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object TermsDialogFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.TermsDialogFactory {
  override operator fun invoke(it: NoArgSimpleBindingKodein<*>): ViewModelsFactory.TermsDialogFactory {
    return ViewModelsFactory.TermsDialogFactory(it.dkodein.Instance(TT(TermsDialogFactoryUserRepositoryRef()), null))
  }

}

/*
 * Creates a FilterDialogViewModel from the untagged UserRepository binding, which is its only
 * dependency taken from the Kodein container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.filters.FilterDialogViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object FilterDialogViewModelBinding : (NoArgBindingKodein<*>) -> FilterDialogViewModel {
  override operator fun invoke(it: NoArgBindingKodein<*>): FilterDialogViewModel {
    return FilterDialogViewModel(it.dkodein.Instance(TT(FilterDialogViewModelUserRepositoryRef()), null))
  }

}

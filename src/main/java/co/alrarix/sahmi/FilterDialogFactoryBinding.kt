/*
 * Builds the FilterDialog factory from a single UserRepository resolved from Kodein, with no
 * tickers dependency, unlike the Analyse, Comments and Currency factories.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object FilterDialogFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.FilterDialogFactory {
  override operator fun invoke(it: NoArgSimpleBindingKodein<*>): ViewModelsFactory.FilterDialogFactory {
    return ViewModelsFactory.FilterDialogFactory(it.dkodein.Instance(TT(FilterDialogFactoryUserRepositoryRef()), null))
  }

}

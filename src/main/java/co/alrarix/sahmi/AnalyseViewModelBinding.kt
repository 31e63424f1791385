/*
 * Creates an AnalyseViewModel by resolving UserRepository and then TickersRepository from the
 * container and passing them in constructor order.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.analyse.AnalyseViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object AnalyseViewModelBinding : (NoArgBindingKodein<*>) -> AnalyseViewModel {
  override operator fun invoke(it: NoArgBindingKodein<*>): AnalyseViewModel {
    return AnalyseViewModel(it.dkodein.Instance(TT(AnalyseViewModelUserRepositoryRef()), null), it.dkodein.Instance(TT(AnalyseViewModelTickersRepositoryRef()), null))
  }

}

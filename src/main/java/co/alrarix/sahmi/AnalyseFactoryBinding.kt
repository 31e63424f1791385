package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Kodein binding that builds the Analyse factory, pulling a UserRepository and then a
 * TickersRepository from the container in constructor order.
 */
internal object AnalyseFactoryBinding : (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.AnalyseFactory {
  override operator fun invoke(it: NoArgSimpleBindingKodein<*>): ViewModelsFactory.AnalyseFactory {
    return ViewModelsFactory.AnalyseFactory(it.dkodein.Instance(TT(AnalyseFactoryUserRepositoryRef()), null), it.dkodein.Instance(TT(AnalyseFactoryTickersRepositoryRef()), null))
  }

}

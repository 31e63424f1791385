/*
 * Builds a ViewModelsFactory.SplashFactory inside a Kodein no-argument binding by resolving a
 * UserRepository and then a TickersRepository, each with a null tag, and passing both to the
 * constructor in that order.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SplashFactoryBinding: (NoArgSimpleBindingKodein<*>) -> ViewModelsFactory.SplashFactory {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ViewModelsFactory.SplashFactory {
        val userRepository = kodein.dkodein.Instance(TT(SplashFactoryUserRepositoryType()), null)
        val tickersRepository = kodein.dkodein.Instance(TT(SplashFactoryTickersRepositoryType()), null)
        return ViewModelsFactory.SplashFactory(userRepository, tickersRepository)
    }
}

/*
 * Builds a SplashViewModel from two untagged container lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.splash.SplashViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object SplashViewModelBinding : (NoArgBindingKodein<*>) -> SplashViewModel {
    override fun invoke(receiver: NoArgBindingKodein<*>): SplashViewModel {
        // UserRepository is the first argument and TickersRepository the second, matching
        // SplashViewModel's parameter order.
        return SplashViewModel(receiver.dkodein.Instance(TT(SplashViewModelUserRepositoryRef()), null), receiver.dkodein.Instance(TT(SplashViewModelTickersRepositoryRef()), null))
    }
}

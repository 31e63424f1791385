/*
 * Creates a HomeViewModel from the container's untagged repositories.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.home.HomeViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object HomeViewModelBinding : (NoArgBindingKodein<*>) -> HomeViewModel {
    override fun invoke(receiver: NoArgBindingKodein<*>): HomeViewModel {
        // Unlike HomeFactory, this passes UserRepository first and then TickersRepository,
        // matching this constructor.
        return HomeViewModel(receiver.dkodein.Instance(TT(HomeViewModelUserRepositoryRef()), null), receiver.dkodein.Instance(TT(HomeViewModelTickersRepositoryRef()), null))
    }
}

/*
 * Builds a SubscriptionViewModel from two container lookups through separate type-token classes.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.subscription.SubscriptionViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object SubscriptionViewModelBinding : Function1<NoArgBindingKodein<Any?>, SubscriptionViewModel> {
  override operator fun invoke(it: NoArgBindingKodein<Any?>): SubscriptionViewModel =  SubscriptionViewModel(
            repository = it.dkodein.Instance(TT(SubscriptionViewModelUserRepositoryRef())), 
            repoTickers = it.dkodein.Instance(TT(SubscriptionViewModelTickersRepositoryRef())) 
        )
}

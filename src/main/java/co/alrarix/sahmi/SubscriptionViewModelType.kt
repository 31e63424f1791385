/*
 * Captures SubscriptionViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.subscription.SubscriptionViewModel
import org.kodein.di.TypeReference

class SubscriptionViewModelType: TypeReference<SubscriptionViewModel>()

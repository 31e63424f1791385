/*
 * Type token that carries UserRepository for the SubscriptionViewModel binding's container lookup.
 */
package co.alrarix.sahmi

import org.kodein.di.TypeReference

class SubscriptionViewModelUserRepositoryRef : TypeReference<co.alrarix.sahmi.data.repositories.UserRepository>()

/*
 * Type token letting Kodein resolve UserRepository for the Currency view model.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class CurrencyViewModelUserRepositoryRef : TypeReference<UserRepository>() {
}

/*
 * Type token letting Kodein resolve UserRepository for the Currency factory binding.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class CurrencyFactoryUserRepositoryRef : TypeReference<UserRepository>() {
}

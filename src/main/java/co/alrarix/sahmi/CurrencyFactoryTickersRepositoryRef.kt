/*
 * Type token letting Kodein resolve TickersRepository for the Currency factory binding.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class CurrencyFactoryTickersRepositoryRef : TypeReference<TickersRepository>() {
}

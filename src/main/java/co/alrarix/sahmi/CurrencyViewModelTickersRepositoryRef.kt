/*
 * Type token letting Kodein resolve TickersRepository for the Currency view model.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class CurrencyViewModelTickersRepositoryRef : TypeReference<TickersRepository>() {
}

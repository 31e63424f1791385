/*
 * Captures the TickersRepository type for the HomeViewModel lookup.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class HomeViewModelTickersRepositoryRef() : TypeReference<TickersRepository>()

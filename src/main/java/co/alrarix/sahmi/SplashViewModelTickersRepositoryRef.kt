/*
 * Captures the TickersRepository type for the SplashViewModel lookup.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class SplashViewModelTickersRepositoryRef() : TypeReference<TickersRepository>()

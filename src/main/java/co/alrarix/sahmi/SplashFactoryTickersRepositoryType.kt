/*
 * Captures TickersRepository as the token SplashFactoryBinding uses for its second dependency.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class SplashFactoryTickersRepositoryType: TypeReference<TickersRepository>()

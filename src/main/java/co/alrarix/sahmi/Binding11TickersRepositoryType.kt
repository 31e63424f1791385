/*
 * Captures TickersRepository as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class Binding11TickersRepositoryType: TypeReference<TickersRepository>()

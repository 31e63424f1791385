/*
 * Subclassing TypeReference keeps TickersRepository's generic type visible at runtime for Kodein
 * lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class AnalyseFactoryTickersRepositoryRef : TypeReference<TickersRepository>() {
}

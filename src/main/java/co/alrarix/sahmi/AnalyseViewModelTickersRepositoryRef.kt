/*
 * Type token letting Kodein resolve TickersRepository for the Analyse view model binding.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository
import org.kodein.di.TypeReference

class AnalyseViewModelTickersRepositoryRef : TypeReference<TickersRepository>() {
}

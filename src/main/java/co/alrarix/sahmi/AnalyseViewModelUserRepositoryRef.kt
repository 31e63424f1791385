/*
 * Type token letting Kodein resolve UserRepository for the Analyse view model binding.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class AnalyseViewModelUserRepositoryRef : TypeReference<UserRepository>() {
}

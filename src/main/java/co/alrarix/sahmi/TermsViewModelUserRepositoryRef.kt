/*
 * Type token letting Kodein resolve UserRepository for the Terms view model.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class TermsViewModelUserRepositoryRef : TypeReference<UserRepository>() {
}

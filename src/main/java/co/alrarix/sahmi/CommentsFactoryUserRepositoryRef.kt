/*
 * Type token letting Kodein resolve UserRepository for the Comments factory binding.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class CommentsFactoryUserRepositoryRef : TypeReference<UserRepository>() {
}

/*
 * Subclassing TypeReference captures the UserRepository type for the AuthFactory lookup.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class AuthFactoryUserRepositoryRef() : TypeReference<UserRepository>()

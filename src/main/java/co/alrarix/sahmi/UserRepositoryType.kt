/*
 * Captures UserRepository as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class UserRepositoryType: TypeReference<UserRepository>()

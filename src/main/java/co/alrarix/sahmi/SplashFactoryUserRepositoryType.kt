/*
 * Captures UserRepository as the token SplashFactoryBinding uses for its first dependency.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class SplashFactoryUserRepositoryType: TypeReference<UserRepository>()

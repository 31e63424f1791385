/*
 * Captures the UserRepository type for the SplashViewModel lookup.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class SplashViewModelUserRepositoryRef() : TypeReference<UserRepository>()

/*
 * Runtime type token for UserRepository, wrapped by TT when resolving from Kodein.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository
import org.kodein.di.TypeReference

class AnalyseFactoryUserRepositoryRef : TypeReference<UserRepository>() {
}

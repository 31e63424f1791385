/*
 * Type token that carries UserRepository for the FaqViewModel binding's container lookup.
 */
package co.alrarix.sahmi

import org.kodein.di.TypeReference

class FaqViewModelUserRepositoryRef : TypeReference<co.alrarix.sahmi.data.repositories.UserRepository>()

/*
 * Type token that carries UserRepository for the FaqFactory binding's container lookup.
 */
package co.alrarix.sahmi

import org.kodein.di.TypeReference

class FaqFactoryUserRepositoryRef : TypeReference<co.alrarix.sahmi.data.repositories.UserRepository>()

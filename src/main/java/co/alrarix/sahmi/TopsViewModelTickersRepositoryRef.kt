/*
 * Type token that carries TickersRepository for the TopsViewModel binding's container lookup.
 */
package co.alrarix.sahmi

import org.kodein.di.TypeReference

class TopsViewModelTickersRepositoryRef : TypeReference<co.alrarix.sahmi.data.repositories.TickersRepository>()

/*
 * Kodein binding that constructs a TickersRepository, resolving each of its three constructor
 * arguments from the container by the type that parameter declares.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.TickersRepository

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object TickersRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> TickersRepository {

    override fun invoke(kodein: NoArgSimpleBindingKodein<*>) =
        TickersRepository(
            kodein.instance(),
            kodein.instance(),
            kodein.instance()
        )


}

/*
 * Kodein binding that constructs a UserRepository from two dependencies, each resolved from the
 * container by its constructor parameter's type.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.repositories.UserRepository

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object UserRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> UserRepository {

    override fun invoke(kodein: NoArgSimpleBindingKodein<*>) =
        UserRepository(
            kodein.instance(),
            kodein.instance()
        )


}

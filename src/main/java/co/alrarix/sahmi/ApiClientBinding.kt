/*
 * Kodein binding that builds an ApiClient around the OkHttpClient the container resolves for the
 * companion `invoke` parameter.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.network.ApiClient

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object ApiClientBinding : (NoArgSimpleBindingKodein<*>) -> ApiClient {

    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ApiClient {
        return ApiClient(kodein.instance())
    }

}

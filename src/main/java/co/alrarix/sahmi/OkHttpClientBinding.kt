/*
 * Kodein binding that resolves four dependencies from the container, each by the parameter type
 * `RetrofitConfig.okHttpClient` declares, and returns the OkHttpClient that function builds.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.network.RetrofitConfig

import okhttp3.OkHttpClient

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object OkHttpClientBinding : (NoArgSimpleBindingKodein<*>) -> OkHttpClient {

    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): OkHttpClient {
        return RetrofitConfig.okHttpClient(
            kodein.instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.instance()
        )
    }

}

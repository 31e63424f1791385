/*
 * Supplies the HttpLoggingInterceptor by delegating to RetrofitConfig.httpLoggingInterceptor, so
 * the binding context goes unused and nothing is resolved from the container.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.network.RetrofitConfig
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object HttpLoggingInterceptorBinding : (NoArgSimpleBindingKodein<*>) -> HttpLoggingInterceptor {
  override operator fun invoke(it: NoArgSimpleBindingKodein<*>): HttpLoggingInterceptor {
    return RetrofitConfig.httpLoggingInterceptor()
  }

}

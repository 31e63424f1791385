/*
 * Builds the OkHttp Cache by looking up the File bound in the Kodein container and passing it to
 * RetrofitConfig.cache as the cache directory.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.network.RetrofitConfig
import okhttp3.Cache
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CacheBinding : Function1<NoArgSimpleBindingKodein<Any?>, Cache> {
  override operator fun invoke(it: NoArgSimpleBindingKodein<Any?>): Cache =   RetrofitConfig.cache(
        cacheDir = it.dkodein.Instance(TT(CacheFileRef())) 
    )    
}

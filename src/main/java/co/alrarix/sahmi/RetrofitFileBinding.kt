/*
 * Asks RetrofitConfig.file for a File, using the container's untagged Android Context.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.network.RetrofitConfig
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import java.io.File

internal object RetrofitFileBinding : (NoArgSimpleBindingKodein<*>) -> File? {
    override fun invoke(receiver: NoArgSimpleBindingKodein<*>): File? {
        // The return type is nullable, so this passes on whatever RetrofitConfig.file gives, null
        // included.
        return RetrofitConfig.file(receiver.dkodein.Instance(TT(RetrofitFileContextRef()), null))
    }
}

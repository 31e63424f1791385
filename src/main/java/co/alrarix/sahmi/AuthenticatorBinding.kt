/*
 * Builds the OkHttp Authenticator by pulling the stored preferences provider and an Android
 * Context out of Kodein and handing both to RetrofitConfig.authenticator, which does the actual
 * construction.
 */
package co.alrarix.sahmi

import android.content.Context
import co.alrarix.sahmi.data.network.RetrofitConfig
import co.alrarix.sahmi.data.prefrence.PreferenceProvider
import okhttp3.Authenticator
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object AuthenticatorBinding : (NoArgSimpleBindingKodein<*>) -> Authenticator {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): Authenticator {
        val preferenceProvider: PreferenceProvider = kodein.instance()
        val context: Context = kodein.instance()
        return RetrofitConfig.authenticator(preferenceProvider, context)
    }
}

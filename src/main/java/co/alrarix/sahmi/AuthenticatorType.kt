/*
 * Captures the OkHttp Authenticator as a runtime type token for Kodein.
 */
package co.alrarix.sahmi

import okhttp3.Authenticator
import org.kodein.di.TypeReference

class AuthenticatorType: TypeReference<Authenticator>()

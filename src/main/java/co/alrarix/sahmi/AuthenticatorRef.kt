/*
 * Subclassing TypeReference keeps okhttp3 Authenticator's type available for Kodein at runtime.
 */
package co.alrarix.sahmi

import okhttp3.Authenticator
import org.kodein.di.TypeReference

class AuthenticatorRef : TypeReference<Authenticator>() {
}

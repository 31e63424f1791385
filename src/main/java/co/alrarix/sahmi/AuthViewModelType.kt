/*
 * Captures AuthViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.auth.AuthViewModel
import org.kodein.di.TypeReference

class AuthViewModelType: TypeReference<AuthViewModel>()

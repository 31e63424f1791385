/*
 * Captures ProfileViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.profile.ProfileViewModel
import org.kodein.di.TypeReference

class ProfileViewModelType: TypeReference<ProfileViewModel>()

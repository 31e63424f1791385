/*
 * Captures HomeViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.home.HomeViewModel
import org.kodein.di.TypeReference

class HomeViewModelType: TypeReference<HomeViewModel>()

/*
 * Captures SplashViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.splash.SplashViewModel
import org.kodein.di.TypeReference

class SplashViewModelType: TypeReference<SplashViewModel>()

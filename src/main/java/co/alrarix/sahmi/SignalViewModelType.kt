/*
 * Captures SignalViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.signal.SignalViewModel
import org.kodein.di.TypeReference

class SignalViewModelType: TypeReference<SignalViewModel>()

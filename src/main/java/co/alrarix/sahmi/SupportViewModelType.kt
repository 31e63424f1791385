/*
 * Captures SupportViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.support.SupportViewModel
import org.kodein.di.TypeReference

class SupportViewModelType: TypeReference<SupportViewModel>()

/*
 * Captures TopsViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.tops.TopsViewModel
import org.kodein.di.TypeReference

class TopsViewModelType: TypeReference<TopsViewModel>()

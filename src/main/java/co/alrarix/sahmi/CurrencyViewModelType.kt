/*
 * Captures CurrencyViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.currency.CurrencyViewModel
import org.kodein.di.TypeReference

class CurrencyViewModelType: TypeReference<CurrencyViewModel>()

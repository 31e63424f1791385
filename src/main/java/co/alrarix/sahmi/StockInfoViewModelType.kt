/*
 * Captures StockInfoViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel
import org.kodein.di.TypeReference

class StockInfoViewModelType: TypeReference<StockInfoViewModel>()

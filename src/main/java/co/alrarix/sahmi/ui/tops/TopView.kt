/*
 * Pairs a ticker's details with its top-list item for one row.
 */
package co.alrarix.sahmi.ui.tops

import co.alrarix.sahmi.model.TickerDetails
import co.alrarix.sahmi.model.Tops

data class TopView(
    val ticker: TickerDetails.Ticker,
    val top: Tops.Item
)

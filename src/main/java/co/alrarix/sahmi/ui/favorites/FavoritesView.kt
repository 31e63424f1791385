/*
 * Pairs a ticker's details with its matching favorites entry.
 */
package co.alrarix.sahmi.ui.favorites

import co.alrarix.sahmi.model.Favorites
import co.alrarix.sahmi.model.TickerDetails

data class FavoritesView(
    val ticker: TickerDetails.Ticker,
    val fav: Favorites.Item
)

/*
 * Captures FavoritesViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.favorites.FavoritesViewModel
import org.kodein.di.TypeReference

class FavoritesViewModelType: TypeReference<FavoritesViewModel>()

/*
 * Captures FiltersViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.filters.FiltersViewModel
import org.kodein.di.TypeReference

class FiltersViewModelType: TypeReference<FiltersViewModel>()

/*
 * Captures FilterDialogViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.filters.FilterDialogViewModel
import org.kodein.di.TypeReference

class FilterDialogViewModelType: TypeReference<FilterDialogViewModel>()

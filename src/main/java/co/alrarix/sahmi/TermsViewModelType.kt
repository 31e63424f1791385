/*
 * Captures TermsViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.terms.TermsViewModel
import org.kodein.di.TypeReference

class TermsViewModelType: TypeReference<TermsViewModel>()

/*
 * Captures FaqViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.faq.FaqViewModel
import org.kodein.di.TypeReference

class FaqViewModelType: TypeReference<FaqViewModel>()

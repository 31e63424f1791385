/*
 * Captures MessagesViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.messages.MessagesViewModel
import org.kodein.di.TypeReference

class MessagesViewModelType: TypeReference<MessagesViewModel>()

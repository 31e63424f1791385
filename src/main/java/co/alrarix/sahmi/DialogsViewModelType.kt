/*
 * Captures DialogsViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.dialogs.DialogsViewModel
import org.kodein.di.TypeReference

class DialogsViewModelType: TypeReference<DialogsViewModel>()

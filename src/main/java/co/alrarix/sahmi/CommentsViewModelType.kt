/*
 * Captures CommentsViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.comments.CommentsViewModel
import org.kodein.di.TypeReference

class CommentsViewModelType: TypeReference<CommentsViewModel>()

/*
 * Starts a suspend block in a fresh scope on the main or IO dispatcher and returns its Job.
 */
package co.alrarix.sahmi.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Coroutines {

    fun main(work: suspend () -> Unit) = CoroutineScope(Dispatchers.Main).launch { work() }

    fun io(work: suspend () -> Unit) = CoroutineScope(Dispatchers.IO).launch { work() }
}

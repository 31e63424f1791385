/*
 * A callback with a single notification that a filter was selected.
 */
package co.alrarix.sahmi.ui.filters

interface FilterListener {
    fun filterSelected()
}

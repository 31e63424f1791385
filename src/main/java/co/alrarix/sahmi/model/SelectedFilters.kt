/*
 * Holds the chosen Config.Filters entries in a mutable list, empty by default.
 */
package co.alrarix.sahmi.model

data class SelectedFilters(val filterIds: ArrayList<Config.Filters> = ArrayList())

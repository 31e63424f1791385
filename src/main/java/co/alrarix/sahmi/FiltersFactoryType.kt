/*
 * Captures ViewModelsFactory.FiltersFactory as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.ViewModelsFactory
import org.kodein.di.TypeReference

class FiltersFactoryType: TypeReference<ViewModelsFactory.FiltersFactory>()

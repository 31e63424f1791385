/*
 * Captures AnalyseViewModel as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.ui.analyse.AnalyseViewModel
import org.kodein.di.TypeReference

class AnalyseViewModelType: TypeReference<AnalyseViewModel>()

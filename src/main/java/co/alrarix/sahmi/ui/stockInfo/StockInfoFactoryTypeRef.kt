/*
 * Captures StockInfoFactory as a Kodein type token that keeps its generic type.
 */
package co.alrarix.sahmi.ui.stockInfo

import co.alrarix.sahmi.ui.ViewModelsFactory

import org.kodein.di.TypeReference

class StockInfoFactoryTypeRef : TypeReference<ViewModelsFactory.StockInfoFactory>()

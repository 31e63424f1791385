/*
 * Pairs a ticker's details with its buy signal.
 */
package co.alrarix.sahmi.ui.signal

import co.alrarix.sahmi.model.Signal
import co.alrarix.sahmi.model.TickerDetails

internal data class SignalView (val ticker: TickerDetails.Ticker, val signal: Signal.Items.Buy)

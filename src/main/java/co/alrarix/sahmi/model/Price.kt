/*
 * Current and exchange are Ints, percentageChange a Double and volume a Long; all default to zero.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("current")
    val current: Int = 0,
    @SerializedName("exchange")
    val exchange: Int = 0,
    @SerializedName("percentage_change")
    val percentageChange: Double = 0.0,
    @SerializedName("volume")
    val volume: Long = 0
)

/*
 * Maps the JSON "term_and_conditions" field to one string, empty by default.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

data class Terms(
    @SerializedName("term_and_conditions") val termAndConditions: String = ""
)

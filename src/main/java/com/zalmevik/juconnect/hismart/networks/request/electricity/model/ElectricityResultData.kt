/*
 * Groups a mutable list of EletricityData entries with Float totalPower and totalDegree values.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

data class ElectricityResultData(
    var electricityData: List<EletricityData>,
    val totalPower: Float,
    val totalDegree: Float,
) {
    /**
     * Prints every field, and the list's toString renders each entry through EletricityData's own
     * toString.
     */
    override fun toString(): String {
        return "ElectricityResultData(electricityData=${electricityData.toString()}, totalPower=$totalPower, totalDegree=$totalDegree)"
    }
}

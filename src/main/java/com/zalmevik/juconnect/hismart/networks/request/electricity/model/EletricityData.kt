/*
 * Pairs a times string with a Float electricityFree value.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

data class EletricityData(
    val times: String,
    val electricityFree: Float
) {
    /**
     * Wraps times in single quotes so an empty or padded string stays visible when printed.
     */
    override fun toString(): String {
        return "EletricityData(times='$times', electricityFree=$electricityFree)"
    }
}

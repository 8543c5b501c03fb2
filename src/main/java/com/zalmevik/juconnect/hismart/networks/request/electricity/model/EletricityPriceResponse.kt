/*
 * Holds a non-null ElectricityPrice list and, unlike the other response classes here, does not
 * extend HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

data class EletricityPriceResponse(
    val electricityPriceList: List<ElectricityPrice>
) {
}

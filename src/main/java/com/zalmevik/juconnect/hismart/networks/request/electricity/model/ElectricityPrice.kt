/*
 * Serializable price entry: a Float price, its Int id, start and end time strings and an Int flag.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

import java.io.Serializable

data class ElectricityPrice(
    val price: Float,
    val electricityPriceId: Int,
    val startTime: String,
    val endTime: String,
    val flag: Int
) : Serializable

/*
 * Serializable record of integer degree counts for today, this month and overall, plus a wifiId
 * string.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

import java.io.Serializable

data class ElectricityMine(
    val todayDegree: Int,
    val monthDegree: Int,
    val totalDegree: Int,
    val wifiId: String
) : Serializable

/*
 * Serializable record of an electricUpValue string, an Int warnFlag and an Int electricityFeeId.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

import java.io.Serializable

data class EletricityMonthInfo(
    val electricUpValue: String,
    val warnFlag: Int,
    val electricityFeeId: Int
) : Serializable

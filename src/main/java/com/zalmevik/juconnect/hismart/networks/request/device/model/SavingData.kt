/*
 * Serializable value record: a mutable times string plus energy, temperature and three fixed
 * integers.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

data class SavingData(
    var times: String,
    val energyValue: Float,
    val temperature: Float,
    val saveMode: Int,
    val normal: Int,
    val real: Int
) : Serializable

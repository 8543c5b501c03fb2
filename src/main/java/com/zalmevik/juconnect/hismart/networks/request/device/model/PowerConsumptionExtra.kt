/*
 * Wraps one PowerConsumption with a Serializable process integer that defaults to zero.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

data class PowerConsumptionExtra(
    var powerConsumption: PowerConsumption,
    var process: Int = 0,//loading的进度
) : Serializable

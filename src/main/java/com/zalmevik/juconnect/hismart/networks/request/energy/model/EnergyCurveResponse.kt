/*
 * Holds the curve payload: per-point electricity data, saving data, and totalDegree.
 */
package com.zalmevik.juconnect.hismart.networks.request.energy.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.SavingData

data class EnergyCurveResponse(
    var electricityData: List<EnergySaveData>,
    var afterEnergySavingData: List<SavingData>,
    var totalDegree:Float
)

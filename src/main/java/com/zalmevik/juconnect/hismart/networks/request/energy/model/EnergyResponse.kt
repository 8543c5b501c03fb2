/*
 * Wraps the curve data with a resultCode that EnergyServiceImpl never reads.
 */
package com.zalmevik.juconnect.hismart.networks.request.energy.model

class EnergyResponse(
    var result: EnergyCurveResponse,
    var resultCode: Int
)

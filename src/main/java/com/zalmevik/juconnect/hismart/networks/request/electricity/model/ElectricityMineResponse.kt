/*
 * HiResponse subclass carrying an ElectricityMine; result is nullable, so callers must check it
 * before use.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class ElectricityMineResponse(
    var result: ElectricityMine?
) : HiResponse()

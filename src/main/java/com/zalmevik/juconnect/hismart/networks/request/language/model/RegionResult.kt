/*
 * Region list plus result fields that take their defaults when not supplied.
 */
package com.zalmevik.juconnect.hismart.networks.request.language.model

data class RegionResult (
    var resultCode: Int = -1,
    var errorCode: Int = -1,
    var errorDesc: String = "",
    val regionList: List<Region>
)

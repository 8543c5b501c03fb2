/*
 * Unlike most sibling responses, does not extend HiResponse and carries its own resultCode and
 * errorCode beside floorId.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

data class SaveFloorInfoResponse(
    val floorId: Int,
    val resultCode: Int,
    val errorCode: Int
)

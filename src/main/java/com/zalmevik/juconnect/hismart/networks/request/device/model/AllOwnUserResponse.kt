package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * The members who may control a room's devices.
 */
class AllOwnUserResponse(val ownRoomCustomerInfo: List<CustomerInfo>? = null) : HiResponse()

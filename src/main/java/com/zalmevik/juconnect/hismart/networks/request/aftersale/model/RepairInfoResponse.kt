package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

/**
 * The reply of get_deviceFaultInfo: the repair request a member sent, for the home's administrator.
 */
class RepairInfoResponse : Serializable {
    var resultCode: Int = -1
    var repairInfo: RepairInfo? = null
}

/** A member's repair request for a device of a home. */
class RepairInfo : Serializable {
    var repairId: Int = 0
    var homeId: Int = 0
    var memberId: Int = 0
    var repairContent: String? = null
    var userName: String? = null
    var deviceNickName: String? = null
}

package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

/**
 * An online repair request: who filed it (memberId, userName), for which home and device, and the
 * fault text.
 */
data class RepairInfo(
    val repairId: String? = null,
    val homeId: String? = null,
    val memberId: String? = null,
    val repairContent: String? = null,
    val userName: String? = null,
    val deviceNickName: String? = null
) : Serializable

/*
 * Extends HiResponse with two lists that arrive together: sub-device entries and per-system device
 * info.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class SubDeviceResponse(

    val subDeviceList: List<SubDeviceInfo>,
    val systemDevInfoList : List<SystemDevInfo>

) : HiResponse()

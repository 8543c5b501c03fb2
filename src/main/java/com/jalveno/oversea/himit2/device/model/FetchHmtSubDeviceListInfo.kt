package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Internal function to fetch HMT sub device list info from the server
 * for a specific [wifiId] and [homeId] with [bindFlag].
 * On success the [DeviceViewModel.getSubDeviceListData] LiveData is updated.
 * On error the LiveData is set to null.
 */
internal fun fetchHmtSubDeviceListInfo(
    viewModel: DeviceViewModel,
    wifiId: String,
    homeId: String,
    bindFlag: String
) {
    // bindFlag is passed through as given, with no check. Loading is never set here, although both
    // callbacks clear it.
    HiSmart.getInstance().deviceService().getHmtSubdeviceListInfo(
        wifiId,
        homeId,
        bindFlag,
        SubDeviceListSuccess(viewModel),
        SubDeviceListFailure(viewModel)
    )
}

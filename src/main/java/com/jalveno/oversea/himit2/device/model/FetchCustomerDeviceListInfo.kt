package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Internal function to fetch customer device list info
 * from the server for a specific [homeId] and [deviceType].
 * On success the [DeviceViewModel.getCustomerDeviceListData] LiveData is updated.
 * On error the LiveData is set to null and loading indicator hidden.
 */
internal fun fetchCustomerDeviceListInfo(
    viewModel: DeviceViewModel,
    homeId: String,
    deviceType: String
) {
    // Loading is not switched on here, yet both callbacks switch it off. The arguments are
    // forwarded unchanged as homeId, then deviceType.
    HiSmart.getInstance().deviceService().getCustomerDeviceListInfo(
        homeId,
        deviceType,
        CustomerDeviceListSuccess(viewModel),
        CustomerDeviceListFailure(viewModel)
    )
}

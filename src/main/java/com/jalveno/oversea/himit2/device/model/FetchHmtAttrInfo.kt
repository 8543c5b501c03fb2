package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Internal function to fetch HMT attribute info from the server
 * for a specific [wifiId] and [homeId].
 * On success the [DeviceViewModel.getHmtAttrInfoData] LiveData is updated.
 * On error the LiveData is set to null and loading indicator hidden.
 */
internal fun fetchHmtAttrInfo(
    viewModel: DeviceViewModel,
    wifiId: String,
    homeId: String
) {
    // Loading is set before the request starts, so the callback that clears it always runs after
    // this.
    viewModel.updateLoadingStatus(true)
    // The service takes wifiId before homeId, the opposite of the parameter order in
    // fetchCustomerDeviceListInfo.
    HiSmart.getInstance().deviceService().getHmtAttrInfo(
        wifiId,
        homeId,
        HmtAttrInfoSuccess(viewModel),
        HmtAttrInfoFailure(viewModel)
    )
}

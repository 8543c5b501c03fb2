package com.jalveno.oversea.himit2.device.model

import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Internal function to fetch the power consumption list from the server.
 * On success the [DeviceViewModel.getPowerConsumptionData] LiveData is updated.
 * On error the LiveData is set to null.
 */
internal fun fetchPowerConsumptionList(viewModel: DeviceViewModel) {
    // The only input is the current home id, read from UserUtil when this runs. Loading is not set
    // before the call.
    HiSmart.getInstance().deviceService().getPowerConsumptionInfo(
        UserUtil.getCurrentHomeId(),
        PowerConsumptionSuccess(viewModel),
        PowerConsumptionFailure(viewModel)
    )
}

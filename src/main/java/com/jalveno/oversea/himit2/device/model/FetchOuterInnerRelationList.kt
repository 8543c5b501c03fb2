package com.jalveno.oversea.himit2.device.model

import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Internal function to fetch the outer-inner device relation list
 * from the server for a specific [wifiId].
 * On success the [DeviceViewModel.getOuterInnerRelationData] LiveData is updated.
 * On error the LiveData is set to null.
 */
internal fun fetchOuterInnerRelationList(
    viewModel: DeviceViewModel,
    wifiId: String
) {
    // The home id is read from UserUtil at call time, not passed in. Switching homes between calls
    // changes which home is queried.
    HiSmart.getInstance().deviceService().getOuterInnerRelationInfo(
        UserUtil.getCurrentHomeId(),
        wifiId,
        OuterInnerRelationSuccess(viewModel),
        OuterInnerRelationFailure(viewModel)
    )
}

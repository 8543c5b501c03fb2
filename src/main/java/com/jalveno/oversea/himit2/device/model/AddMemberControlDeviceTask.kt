/*
 * Adds member control devices for one user in a home through the device service, then posts the
 * outcome to the view model's add-or-edit customer device flag and clears loading.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.MemberControlDeviceInfo

class AddMemberControlDeviceTask(
  private val viewModel: DeviceViewModel,
  private val controlDeviceInfoList: List<MemberControlDeviceInfo>,
  private val homeId: String,
  private val userId: String
) {
  fun run() {
    // On success this posts a fixed true and ignores any callback data; on failure it posts false.
    HiSmart.getInstance().deviceService().addMemberControlDevice(controlDeviceInfoList, homeId, userId, {
      viewModel.addOrEditCustomerDeviceData.postValue(true)
      viewModel.updateLoadingStatus(false)
    }, {
      viewModel.addOrEditCustomerDeviceData.postValue(false)
      viewModel.updateLoadingStatus(false)
    })
  }
}

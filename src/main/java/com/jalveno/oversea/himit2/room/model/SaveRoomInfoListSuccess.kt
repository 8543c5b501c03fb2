/*
 * After a successful bulk save, it forwards the HiResponse unchanged to the view model, then
 * clears the loading flag.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

internal class SaveRoomInfoListSuccess(
    private val viewModel: RoomViewModel
): Function1<HiResponse?, Unit> {

    override fun invoke(response: HiResponse?) {
        // A null response reaches observers looking the same as the failure path.
        viewModel.saveRoomInfoListLiveData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }

}

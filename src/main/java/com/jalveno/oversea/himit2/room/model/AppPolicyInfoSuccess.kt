/*
 * Publishes a fetched app policy response to the view model, logs its forcedUpdate flag, and
 * broadcasts that flag as an event before turning loading off.
 */
package com.jalveno.oversea.himit2.room.model

import android.util.Log
import com.zalmevik.juconnect.core.event.UpdatePopDissmissEvent
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import org.greenrobot.eventbus.EventBus

class AppPolicyInfoSuccess(private val viewModel:RoomViewModel):(AppPolicyResponse)->Unit{
    override fun invoke(response: AppPolicyResponse) {
        viewModel.appPolicyLiveData.postValue(response)

        Log.d("li----",response.forcedUpdate.toString())
        response.forcedUpdate
        // Posting it sticky keeps the latest event for subscribers that register after this
        // callback has run.
        EventBus.getDefault().postSticky(UpdatePopDissmissEvent(response.forcedUpdate))
        viewModel.updateLoadingStatus(false)
    }
}

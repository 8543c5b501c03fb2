/*
 * Queries rotation messages and posts a show/hide flag to rotationMsgData, or false on failure.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getRotationMsg() {
    viewModelScope.launch {
        HiSmart.getInstance().sceneService().getRotationMsg(
            {
                // The flag is also false whenever sceneLiveData is currently null or empty.
                rotationMsgData.postValue(!it.isNullOrEmpty()&&!this@getRotationMsg.sceneLiveData.value.isNullOrEmpty())
            }, {
                rotationMsgData.postValue(false)
            });
    }
}

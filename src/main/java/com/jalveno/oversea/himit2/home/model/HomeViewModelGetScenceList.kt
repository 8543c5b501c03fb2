/*
 * Fetches one scene category for a group and posts it to the LiveData matching that type, or null
 * on failure.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

/**
 * These are separate ifs, but a type matches at most one of them; a type outside 1 to 5 matches
 * none, so nothing is requested or posted.
 */
fun HomeViewModel.getScenceList(type: Int, groupId: String) {
    viewModelScope.launch {
        // each list type requests its own scene category
        if (type == 1) HiSmart.getInstance().sceneService().getScene(
            groupId, "1", "", "", "0",
            "0", { response -> scenceUserdLiveData.postValue(response) }, {
                // On failure observers receive null, not an empty list.
                scenceUserdLiveData.postValue(null)
            }
        )
        // Types 2 to 5 leave the second argument empty and send "1" to "4" as the fourth; for
        // example, type 4 sends "3" and posts to scenceConditionLiveData.
        if (type == 2) HiSmart.getInstance().sceneService().getScene(
            groupId,
            "", "", "1",
            "0",
            "0",
            { response -> scenceManualLiveData.postValue(response) },
            { scenceManualLiveData.postValue(null) }
        )
        if (type == 3) HiSmart.getInstance().sceneService().getScene(
            groupId,
            "", "", "2",
            "0",
            "0",
            { response -> scenceTimeLiveData.postValue(response) },
            { scenceTimeLiveData.postValue(null) }
        )
        if (type == 4) HiSmart.getInstance().sceneService().getScene(
            groupId,
            "", "", "3",
            "0",
            "0",
            { response -> scenceConditionLiveData.postValue(response) },
            { scenceConditionLiveData.postValue(null) }
        )
        if (type == 5) HiSmart.getInstance().sceneService().getScene(
            groupId,
            "", "", "4",
            "0",
            "0",
            { response -> sceneAutoLiveData.postValue(response) },
            { sceneAutoLiveData.postValue(null) }
        )
    }
}

/*
 * Fetches the scene service's default icon data into sceneDefaultIconData, or posts null when the
 * request fails.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getSceneDefaultIcon() {
    viewModelScope.launch {
        HiSmart.getInstance().sceneService()
                .getDefaultIcon({ sceneDefaultIconData.postValue(it) }, { sceneDefaultIconData.postValue(null) })
    }
}

/*
 * Builds a new, empty MutableLiveData for a list of SceneIcon values on each call.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon

object SceneDefaultIconDataInitializer : () -> MutableLiveData<List<SceneIcon>> {
    override fun invoke() = MutableLiveData<List<SceneIcon>>()
}

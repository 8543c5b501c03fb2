/*
 * Starts a scene open or close request, raising the loading flag first; the paired callbacks later
 * post the result and lower it.
 */
package com.jalveno.oversea.himit2.home.model

import com.zalmevik.juconnect.hismart.core.HiSmart

fun openOrCloseScene(viewModel: HomeViewModel, sceneId: String, status: String) {
    viewModel.updateLoadingStatus(true)
    HiSmart.instance.sceneService().openOrCloseScene(sceneId, status, OpenOrCloseSceneSuccess(viewModel), OpenOrCloseSceneFailure(viewModel))
}

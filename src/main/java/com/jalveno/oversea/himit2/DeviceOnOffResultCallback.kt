/*
 * Handles the result of a device on/off command. On success it sets deviceStatus on every scene
 * list entry that shares the scene's deviceId, then refreshes the fragment's adapter.
 */
package com.jalveno.oversea.himit2

import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene

internal class DeviceOnOffResultCallback (private val listener:
                                          SceneEventListener, private val scene: Scene,
                                          private val switchValue: String) : (Boolean) -> Unit {

    override fun invoke(results: Boolean) {
        if(results){
            for (sceneDetail in listener.fragment.scenceList) {
                if(sceneDetail.deviceId == scene.deviceId){
                    // switchValue is "1" or "0", so the status becomes 1 or 0.
                    sceneDetail.deviceStatus = switchValue.toInt()
                }
            }
            listener.fragment.mSceneListAdapter?.notifyDataSetChanged()
        }
    }


}

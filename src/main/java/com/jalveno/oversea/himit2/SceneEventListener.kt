/*
 * Handles child events from the scene list for the home fragment. A scene toggle stores the scene
 * id and status on the fragment and asks its view model to open or close the scene. A device
 * toggle sends a control command whose result callback updates the list. A delete passes the bind
 * id to the fragment.
 */
package com.jalveno.oversea.himit2

import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.jalveno.oversea.himit2.home.adapter.SceneListAdapter

class SceneEventListener(val fragment: MainHomeFragment) :
    SceneListAdapter.OnChildrenEvent {
    override fun acceptSceneOnOff(isOpen: Boolean, scene: Scene) {
        // Open maps to status 1 and closed maps to status 2, sent as strings.
        var onOffStatus = 1
        if(isOpen){
            onOffStatus = 1
        }else{
            onOffStatus = 2
        }
        fragment.mOpSceneId = scene.sceneId
        fragment.onOffStatus = onOffStatus.toString()
        fragment.mViewModel.openOrCloseScene(scene.sceneId,onOffStatus.toString())
    }

    override fun acceptDeviceOnOff(isCheck: Boolean, scene: Scene) {
        val cmdListData = java.util.ArrayList<Cmd>()
        var switchValue :String
        if(isCheck){
            switchValue = "1"
        }else{
            switchValue = "0"
        }
        // The single command carries "1" to switch on and "0" to switch off; the same value goes
        // to the result callback.
        cmdListData.add(Cmd("Y_K_Q_control",switchValue))
        HiSmart.getInstance().deviceService().sendCommand(
            scene.deviceId,
            scene.wifiId,
            cmdListData, DeviceOnOffResultCallback(
            this,
            scene,
            switchValue),
            DeviceOnOffErrorCallback)
    }

    override fun acceptDeleteDevice(scene: Scene) {
        fragment.deleteCommonDevice(scene.bindId.toString())
    }


}

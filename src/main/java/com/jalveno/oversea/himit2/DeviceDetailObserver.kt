/*
 * Takes device detail updates, stores the device property list through DeviceDataUtils, and posts
 * a DeviceStatusMessage on the default EventBus so that subscribers hear of the device. A missing
 * or empty property list only yields a DoElse.
 */
package com.jalveno.oversea.himit2

import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import org.greenrobot.eventbus.EventBus

internal object DeviceDetailObserver : Observer<SimpleDeviceDetail?> {

    override fun onChanged(t: SimpleDeviceDetail?) {
        t?.let {
            val devicesProperties = it.devicesProperties
            if(devicesProperties.isNullOrEmpty()){
                DoElse(true)
            }else{
                DeviceDataUtils.setPro(devicesProperties)
                val json = JsonObject()
                // Only the first property entry supplies the wifi and device ids, and the JSON
                // payload is left empty.
                var message = DeviceStatusMessage("",devicesProperties[0].wifiId,devicesProperties[0].deviceId,json)
                EventBus.getDefault().post(message)
                NotDoElse(false)
            }
        }
    }

}

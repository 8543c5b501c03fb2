package com.zalmevik.juconnect.hismart.networks.request.message.listener

import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage

/**
 * Receives the messages of the push channel, once subscribed to MessageObserver; each is called on
 * the main thread.
 */
interface MessageReceivedListener {

    fun onWifiMessage(wifiMessage: WifiMessage)

    fun onDeviceStatusMessage(deviceStatusMessage: DeviceStatusMessage)

    fun onSelfMessage(selfMessage: SelfMessage)

    fun onAlarmMessage(alarmMessage: AlarmMessage)
}

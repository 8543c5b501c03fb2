/*
 * An open base whose four callbacks all do nothing; MessageObserver calls them on the main thread
 * for device status, Wi-Fi, self and alarm messages.
 */
package com.zalmevik.juconnect.hismart.networks.request.message.listener

import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage

/**
 * A MessageReceivedListener that ignores every message, so a subclass overrides only the ones it
 * wants.
 */
open class SimpleMessageReceived : MessageReceivedListener {

    override fun onWifiMessage(wifiMessage: WifiMessage) {}

    override fun onDeviceStatusMessage(deviceStatusMessage: DeviceStatusMessage) {}

    /**
     * Custom-format messages never reach any listener; they only go to the badge callback.
     */
    override fun onSelfMessage(selfMessage: SelfMessage) {}

    override fun onAlarmMessage(alarmMessage: AlarmMessage) {}
}

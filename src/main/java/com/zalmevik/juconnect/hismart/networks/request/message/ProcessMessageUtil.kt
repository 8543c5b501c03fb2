package com.zalmevik.juconnect.hismart.networks.request.message

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalmevik.juconnect.hismart.networks.request.Msg
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.PushMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

/**
 * Reads the messages of the push channel and counts those for the message centre (the Home
 * badge) until the user opens it.
 */
object ProcessMessageUtil {

    /** How many message-centre messages arrived since the last reset. */
    var mReceivedMsgNumber = 0

    private val received = ArrayList<PushMessage>()

    /** The user has seen the messages: the count starts again from 0. */
    @Synchronized
    fun resetMsgNumber() {
        received.clear()
        mReceivedMsgNumber = 0
    }

    /** Adds [messages] to those received; returns all received since the last reset. */
    @Synchronized
    internal fun receive(messages: List<PushMessage>): List<PushMessage> {
        received.addAll(messages)
        mReceivedMsgNumber = received.size
        return ArrayList(received)
    }

    internal fun toPushMessage(msg: Msg) = PushMessage(
        msg.formatId.toInt(),
        msg.content,
        msg.expireTime.toLong(),
        msg.startTime.toLong(),
        msg.msgId.toLong().toString(),
        msg.msgLevel.toLong(),
        msg.msgTypeCode ?: ""
    )

    /**
     * One line of the channel: a device status first hands its state (the status bean, a JSON
     * string in the "status" of its status) to DeviceDataUtils; device status and Wi-Fi messages
     * only go to the listeners; alarm, self and custom messages are first counted and handed to
     * [onReceived] with every message received since the last reset. A line that does not parse
     * is logged and dropped.
     */
    internal fun process(line: String, observer: MessageObserver, onReceived: (List<PushMessage>) -> Unit) {
        val gson = Gson()
        try {
            val message = toPushMessage(gson.fromJson(line, Msg::class.java) ?: return)
            when (message.formatId) {
                MessageFormId.DEVICE_STATUS.type -> {
                    val status = gson.fromJson(message.content, DeviceStatusMessage::class.java)
                    val bean = JsonParser().parse(status.status).asJsonObject.get("status").asString
                    DeviceDataUtils.updateProperty(status.wifiid, status.deviceid, gson.fromJson(bean, MyDeviceProperty.StatusBean::class.java))
                    observer.notifyDeviceStatusMessage(status)
                }
                MessageFormId.WIFI.type ->
                    observer.notifyWifiMessage(gson.fromJson(message.content, WifiMessage::class.java))
                MessageFormId.ALARM.type -> {
                    val alarm = gson.fromJson(message.content, AlarmMessage::class.java)
                    alarm.msgId = message.msgId
                    alarm.msgTypeCode = message.msgTypeCode
                    onReceived(receive(listOf(message)))
                    observer.notifyAlarmMessage(alarm)
                }
                MessageFormId.SELF.type -> {
                    val self = gson.fromJson(message.content, SelfMessage::class.java)
                    onReceived(receive(listOf(message)))
                    observer.notifySelfMessage(self)
                }
                MessageFormId.CUSTOM.type -> onReceived(receive(listOf(message)))
                else -> LoggerUtil.e("push channel: unknown format ${message.formatId}")
            }
        } catch (e: Exception) {
            LoggerUtil.e("push channel: unreadable message $line: ${e.message}")
        }
    }
}

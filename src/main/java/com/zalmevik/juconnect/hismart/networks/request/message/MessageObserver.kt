package com.zalmevik.juconnect.hismart.networks.request.message

import android.os.Handler
import android.os.Looper
import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse
import com.zalmevik.juconnect.hismart.networks.request.message.listener.MessageReceivedListener
import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.PushMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the push channel and hands each of its messages to every subscribed listener, on the main
 * thread.
 */
class MessageObserver private constructor() {

    private val listeners = CopyOnWriteArrayList<MessageReceivedListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var channel: MessageChannel? = null

    /** Subscribing the same listener twice keeps one subscription. */
    fun subscribe(listener: MessageReceivedListener) {
        listeners.addIfAbsent(listener)
    }

    fun unsubscribe(listener: MessageReceivedListener) {
        listeners.remove(listener)
    }

    /** Closes the push channel and drops every listener. */
    @Synchronized
    fun dispose() {
        channel?.close()
        channel = null
        listeners.clear()
    }

    /**
     * Opens the channel the cloud named in [response], closing the one opened before. Messages
     * for the message centre are handed to [onReceived] with all such messages received since the
     * badge was last reset, before the listeners hear of them.
     */
    @Synchronized
    internal fun open(response: HiMsgResponse, onReceived: (List<PushMessage>) -> Unit) {
        channel?.close()
        channel = MessageChannel(response) { line ->
            mainHandler.post { ProcessMessageUtil.process(line, this, onReceived) }
        }.apply { start() }
    }

    internal fun notifyWifiMessage(message: WifiMessage) = listeners.forEach { it.onWifiMessage(message) }

    internal fun notifyDeviceStatusMessage(message: DeviceStatusMessage) =
        listeners.forEach { it.onDeviceStatusMessage(message) }

    internal fun notifySelfMessage(message: SelfMessage) = listeners.forEach { it.onSelfMessage(message) }

    internal fun notifyAlarmMessage(message: AlarmMessage) = listeners.forEach { it.onAlarmMessage(message) }

    companion object {
        @get:JvmName("instance")
        val instance: MessageObserver by lazy { MessageObserver() }

        @JvmStatic
        fun getInstance(): MessageObserver = instance
    }
}

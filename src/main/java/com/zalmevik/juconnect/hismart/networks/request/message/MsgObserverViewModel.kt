/*
 * Bridges the shared MessageObserver to LiveData. subscribeMessage builds one listener and
 * registers it with MessageObserver.instance, and each callback forwards its message to the
 * matching LiveData. onCleared or unsubscibe removes that same listener again.
 */
package com.zalmevik.juconnect.hismart.networks.request.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalmevik.juconnect.hismart.networks.request.message.listener.MessageReceivedListener
import com.zalmevik.juconnect.hismart.networks.request.message.listener.SimpleMessageReceived
import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage

class MsgObserverViewModel : ViewModel() {

    /**
     * Each LiveData is created lazily on first access, whether from an observer in the UI or from
     * the first callback that posts to it.
     */
    val wifiMsgLiveData by lazy { MutableLiveData<WifiMessage>() }
    val statusMsgLiveData by lazy { MutableLiveData<DeviceStatusMessage>() }
    val selfMsgLiveData by lazy { MutableLiveData<SelfMessage>() }
    val alarmMsgLiveData by lazy { MutableLiveData<AlarmMessage>() }

    private var messageReceivedListener: MessageReceivedListener? = null

    /**
     * The listener is built only on the first call, so later calls register the same object and
     * unsubscibe can remove it.
     */
    fun subscribeMessage() {
        if (messageReceivedListener == null) {
            messageReceivedListener = object : SimpleMessageReceived() {
                override fun onWifiMessage(wifiMessage: WifiMessage) {
                    // postValue works from any thread. If several messages arrive before the main
                    // thread runs, observers only see the last one.
                    wifiMsgLiveData.postValue(wifiMessage)
                }

                override fun onDeviceStatusMessage(deviceStatusMessage: DeviceStatusMessage) {
                    statusMsgLiveData.postValue(deviceStatusMessage)
                }

                override fun onSelfMessage(selfMessage: SelfMessage) {
                    selfMsgLiveData.postValue(selfMessage)
                }

                override fun onAlarmMessage(alarmMessage: AlarmMessage) {
                    alarmMsgLiveData.postValue(alarmMessage)
                }
            }
        }
        messageReceivedListener?.let { MessageObserver.instance.subscribe(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener object is kept, so a later subscribeMessage call registers it again.
        unsubscibe()
    }

    fun unsubscibe() {
        messageReceivedListener?.let { MessageObserver.instance.unsubscribe(it) }
    }

    /**
     * Calls the shared MessageObserver.instance and not this view model's listener, and onCleared
     * never calls it.
     */
    fun dispose() {
        MessageObserver.instance.dispose()
    }
}

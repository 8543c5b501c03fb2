/*
 * Fetches, stores and relays home messages for the UI. getMsg and createSocket both open the
 * message channel on the IO dispatcher. getMsg passes the received list to msgLiveData.
 * createSocket stores each incoming message in the local message store under the current member id
 * and posts a sticky count event. subscribeMessage builds one listener and registers it with the
 * shared MessageObserver. That listener fans each real-time message out to LiveData, the log and
 * EventBus, and onCleared and unsubscibe remove the same stored instance.
 */
package com.jalveno.oversea.himit2.home.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.hi.base.UserUtil
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.message.MessageFormId
import com.zalmevik.juconnect.hismart.networks.request.message.MessageObserver
import com.zalmevik.juconnect.hismart.networks.request.message.MessageType
import com.zalmevik.juconnect.hismart.networks.request.message.listener.MessageReceivedListener
import com.zalmevik.juconnect.hismart.networks.request.message.listener.SimpleMessageReceived
import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContentData
import com.zalmevik.juconnect.hismart.networks.request.message.model.PushMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage
import com.zalmevik.juconnect.hismart.sql.msg.MsgDbInfo
import com.zalmevik.juconnect.hismart.sql.msg.MsgRoom
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.home.event.MsgEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MsgModel : BaseViewModel() {

    val comfirmPermissionLiveData : MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val msgLiveData : MutableLiveData<List<PushMessage>> by lazy { MutableLiveData<List<PushMessage>>() }
    val wifiMsgLiveData : MutableLiveData<WifiMessage> by lazy { MutableLiveData<WifiMessage>() }
    val statusMsgLiveData : MutableLiveData<DeviceStatusMessage> by lazy { MutableLiveData<DeviceStatusMessage>() }
    val selfMsgLiveData : MutableLiveData<SelfMessage> by lazy { MutableLiveData<SelfMessage>() }
    val alarmMsgLiveData: MutableLiveData<AlarmMessage> by lazy { MutableLiveData<AlarmMessage>() }

    /**
     * Shows loading, then asks the home service to confirm the permission. Both callbacks clear
     * loading, and failure posts null, so observers get a value either way and must treat null as
     * failure.
     */
    fun confirmMoveHomePermission(homeId: String, memberId: String) {
        updateLoadingStatus(true)
        HiSmart.instance.homeService().confirmMoveHomePermission(homeId, memberId,
            success = {
                comfirmPermissionLiveData.postValue(it)
                updateLoadingStatus(false)
            },
            failure = {
                comfirmPermissionLiveData.postValue(null)
                updateLoadingStatus(false)
            })
    }

    /**
     * Loading is turned off only inside the channel callback, so the indicator stays on until the
     * first delivery arrives.
     */
    fun getMsg() {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.instance.messageService().generateMessageChannel {
                msgLiveData.postValue(it)
                updateLoadingStatus(false)
            }
        }
    }

    /**
     * Makes the same channel call with the flag set to true. Each non-empty batch posts a sticky
     * MsgEvent with the batch size, for example 3 for three messages, so a subscriber that
     * registers later still receives the latest count.
     */
    fun createSocket() {
        Log.d("li-----","create socket")
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.instance.messageService().generateMessageChannel(true) {
                if(it.isNotEmpty()){
                    if(it.isNotEmpty()){
                        EventBus.getDefault().postSticky(MsgEvent(it.size))
                    }
                    it.forEach{message ->
                        if(message.formatId == MessageFormId.SELF.type) {
                            val message1 = Gson().fromJson(message.content, SelfMessage::class.java)
                            val temp = Gson().fromJson(message1.data,MessageContentData::class.java)
                            // Scene timing tips are not stored
                            if(temp?.type != MessageType.TYPE_SCENE_TIME_TIPS.type) {
                                // The toLong conversion throws NumberFormatException unless msgId
                                // is a numeric string. The row keeps the whole message serialized
                                // as JSON, tagged with its format and the member id.
                                MsgRoom.msgProvider().insert(MsgDbInfo(msgId = message.msgId.toLong(),formatId = message.formatId, userId = UserUtil.getMemberId(), data = Gson().toJson(message)))
                            }
                        }else{
                            MsgRoom.msgProvider().insert(MsgDbInfo(msgId = message.msgId.toLong(),formatId = message.formatId, userId = UserUtil.getMemberId(), data = Gson().toJson(message)))
                        }
                        LoggerUtil.e("li--"+message.msgId)
                        LoggerUtil.e("li--${Gson().toJson(message)}" )
                        LoggerUtil.e("li--${MsgRoom.msgProvider().getAll().size}" )
                    }
                }
            }
        }
    }

    /**
     * Held so that unsubscibe can pass the exact instance that was registered.
     */
    private var messageReceivedListener : MessageReceivedListener? = null

    /**
     * The listener is created on the first call only, and every call hands that same object to
     * subscribe.
     */
    fun subscribeMessage() {
        if (messageReceivedListener == null) {
            // Each override does three things. It posts to its LiveData, which works from any
            // thread. It logs the message. It makes a plain, non-sticky EventBus post, which
            // reaches only subscribers registered at that moment.
            messageReceivedListener = object : SimpleMessageReceived () {
                override fun onWifiMessage(wifiMessage: WifiMessage) {
                    wifiMsgLiveData.postValue(wifiMessage)
                    LogUtils.e(wifiMessage)
                    EventBus.getDefault().post(wifiMessage)
                }

                override fun onDeviceStatusMessage(deviceStatusMessage: DeviceStatusMessage) {
                    statusMsgLiveData.postValue(deviceStatusMessage)
                    LogUtils.e(deviceStatusMessage)
                    EventBus.getDefault().post(deviceStatusMessage)
                }

                override fun onSelfMessage(selfMessage: SelfMessage) {
                    selfMsgLiveData.postValue(selfMessage)
                    LogUtils.e(selfMessage)
                    EventBus.getDefault().post(selfMessage)
                }

                override fun onAlarmMessage(alarmMessage: AlarmMessage) {
                    alarmMsgLiveData.postValue(alarmMessage)
                    LogUtils.e(alarmMessage)
                    EventBus.getDefault().post(alarmMessage)
                }
            }
        }
        messageReceivedListener?.let {
            MessageObserver.getInstance().subscribe(it)
        }

    }

    /**
     * Removes this model's listener from the shared observer so it no longer receives messages
     * after the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        unsubscibe()
    }

    fun unsubscibe(){
        messageReceivedListener?.let {
            MessageObserver.getInstance().unsubscribe(it)
        }
    }

    /**
     * Acts on the observer singleton itself rather than on this model's listener, and onCleared
     * does not call it.
     */
    fun dispose () {
        MessageObserver.getInstance().dispose()
    }

}

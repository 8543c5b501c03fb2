/*
 * Hosts the enterprise screen, with an entry that opens EnterpriseAddActivity and one that shows a
 * join popup. It registers with MessageObserver in initView and unregisters in onDestroy,
 * receiving pushed messages only in between. Of those messages, only self messages whose content
 * type is the add-member type are acted on: they show a welcome popup naming the home. Wifi, alarm
 * and device-status messages are accepted but ignored. The base context is wrapped for
 * multilingual resources when a language type is set.
 */
package com.jalveno.oversea.himit2.home.activity

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.global.languageType
import com.zalmevik.juconnect.core.multilingual.MultiLanguageUtil
import com.zalmevik.juconnect.hismart.networks.request.message.MessageObserver
import com.zalmevik.juconnect.hismart.networks.request.message.MessageType
import com.zalmevik.juconnect.hismart.networks.request.message.listener.MessageReceivedListener
import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContentData
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.pop.PopupJoinEnterprise
import com.jalveno.oversea.himit2.home.pop.PopupReceiveJoinGroupMsg
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_enterprise.*
import org.json.JSONObject

class EnterpriseActivity : BaseActivity(), MessageReceivedListener {

    override fun layoutId(): Int {
        return R.layout.activity_enterprise
    }

    override fun initData() {

    }

    override fun initView() {
        llAddGroup.setOnClickListener {
            startActivity(Intent(this, EnterpriseAddActivity::class.java))
        }

        llJoinGroup.setOnClickListener {
            showJoinPop()
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, ll_root)
        // Pairs with the unsubscribe in onDestroy; the listener callbacks below can fire only
        // while subscribed.
        MessageObserver.getInstance().subscribe(this)
    }

    override fun start() {

    }

    override fun onWifiMessage(wifiMessage: WifiMessage) {
    }

    override fun onAlarmMessage(alarmMessage: AlarmMessage) {
    }

    override fun onSelfMessage(selfMessage: SelfMessage) {
        // The data is parsed as a JSON object and then re-serialized for Gson; text that is not a
        // JSON object makes the JSONObject constructor throw JSONException.
        val json = JSONObject(selfMessage.data)
        val contentData = Gson().fromJson(json.toString(), MessageContentData::class.java)
        // Self messages of any other type are dropped with no feedback.
        if (contentData.type == MessageType.TYPE_LGS_ADD_MEMBER.type) {
            showWelcomeJoinPop(contentData.homename)
        }
    }

    /**
     * Shows PopupReceiveJoinGroupMsg anchored at lineView with a scale-and-fade animation; the
     * onShow override only calls super and adds no behaviour.
     */
    private fun showWelcomeJoinPop(homename: String) {
        XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
            override fun onShow() {
                super.onShow()
            }
        }).atView(lineView).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(PopupReceiveJoinGroupMsg(this, homename)).show()
    }

    override fun onDeviceStatusMessage(deviceStatusMessage: DeviceStatusMessage) {
    }

    private fun showJoinPop() {
        XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
            override fun onShow() {
                super.onShow()
            }
        }).atView(lineView).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(PopupJoinEnterprise(this)).show()
    }

    override fun onDestroy() {
        // Without this step the activity would stay registered with MessageObserver after it is
        // destroyed.
        MessageObserver.getInstance().unsubscribe(this)
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        // With a language type set, the context is wrapped by MultiLanguageUtil, otherwise used as
        // is; in both cases a null newBase throws at the !!.
        if (languageType.isNotEmpty()) {
            super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase!!))
        } else {
            super.attachBaseContext(newBase!!)
        }
    }
}

/*
 * Lets the user move a device onto a different Wi-Fi network: it asks SettingPrenster to scan,
 * lists the networks found, and sends the chosen one with a typed password. The activity is
 * SettingPrenster's callback, so scan results arrive in onSearchWifi and the setting reply in
 * onSettingWifi. onSettingWifi then starts verifySet behind a blocking popup, which closes on
 * success or failure. initView uses settingPrenster, which is set in initData. LoopUtil's
 * continue-request flag is turned on in initData and off in onDestroy, where the presenter's timer
 * is also cancelled.
 */
package com.jalveno.oversea.himit2.device.activity

import android.graphics.Typeface
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.ReminderPopView
import com.hi.common.view.TitleBar
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.widget.IconFontView
import com.zalmevik.juconnect.hismart.networks.request.log.LoopUtil
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.WifiListAdapter
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.PopDeviceAdd
import com.jalveno.oversea.himit2.device.wifi.connect.NetReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.SearchWifiReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.WiFiArr
import com.jalveno.oversea.himit2.device.wifi.connect.ZeroSettingReplyOrder
import com.jalveno.oversea.himit2.device.wifi.test.SettingPrenster
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.util.LinkedList

class HimitChangeWifiActivity : BaseVmActivity<DeviceViewModel>(), SettingPrenster.Companion.SettingCallBack {
    private var popBind: PopDeviceAdd? = null
    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java
    override fun layoutId(): Int = R.layout.activity_himit_change_wifi
    /**
     * Lateinit, so any use before initData has run throws.
     */
    private lateinit var settingPrenster: SettingPrenster
    /**
     * Filled from the setting reply's device info, then overwritten when verification succeeds.
     */
    var type: String? = null
    var wifiId: String? = null
    /**
     * Network picked from the list. It stays null until a row is tapped, and while it is null the
     * connect button sends nothing.
     */
    private var wifiInfo: WiFiArr? = null
    /**
     * The same instance is handed to the adapter, so onSearchWifi mutates it in place and then
     * notifies the adapter instead of passing a new list.
     */
    private var itemList = LinkedList<WiFiArr>()
    private val mAdapter by lazy {
        WifiListAdapter(R.layout.item_wifi,itemList)
    }

    override fun initData() {
        settingPrenster =
            SettingPrenster(this@HimitChangeWifiActivity, this@HimitChangeWifiActivity.supportFragmentManager)
        LoopUtil.setIsContinueRequest(true)
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.attributes))
        // With TYPE_NULL the field takes no typed input, so the SSID is filled only by tapping a
        // list row.
        findViewById<EditText>(R.id.etWifiSSID).inputType = InputType.TYPE_NULL
        findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).typeface = Typeface.DEFAULT
        // A refresh reruns the scan, and its reply replaces the whole list.
        findViewById<ImageView>(R.id.ivRefresh).singleClickListener {
            settingPrenster.searchWifi(this@HimitChangeWifiActivity)
        }

        findViewById<Button>(R.id.btnConnWifi).singleClickListener {
            // An empty password is rejected with a toast before the selected network is checked.
            if (findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).text.isEmpty()) {
                ToastUtils.showShort(getString(R.string.Password_empty))
                return@singleClickListener
            }
            wifiInfo?.let {
                settingPrenster.settingWifi(
                    it,
                    findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).text.toString(),
                    this@HimitChangeWifiActivity
                )
            }
        }
        findViewById<IconFontView>(R.id.show_hide_password).singleClickListener {
            // The icon's text doubles as the visibility state. If it shows the "show" glyph, the
            // password is currently masked, and this branch reveals it.
            if (TextUtils.equals(
                    getString(R.string.icon_login_password_show),
                    findViewById<com.zalmevik.juconnect.core.widget.IconFontView>(R.id.show_hide_password).text.toString()
                )
            ) {
                findViewById<com.zalmevik.juconnect.core.widget.IconFontView>(R.id.show_hide_password).textSize = 20f
                // A visible-password text field, so the password is displayed as plain text.
                findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Puts the caret back at the end of the text after the input type change.
                Selection.setSelection(
                    findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).text,
                    findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).text.length
                )
                findViewById<IconFontView>(R.id.show_hide_password).text =
                    resources.getString(R.string.icon_login_password_close)
            } else {
                findViewById<com.zalmevik.juconnect.core.widget.IconFontView>(R.id.show_hide_password).textSize = 14f
                // A password text field, which masks the password again.
                findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                Selection.setSelection(
                    findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).text,
                    findViewById<com.hi.common.view.ClearEditText>(R.id.etPwd).text.length
                )
                findViewById<com.zalmevik.juconnect.core.widget.IconFontView>(R.id.show_hide_password).text =
                    resources.getString(R.string.icon_login_password_show)
            }
        }
        findViewById<RecyclerView>(R.id.rvWifiList)?.adapter = mAdapter
        mAdapter.setList(itemList)
        // The position indexes itemList directly, which relies on the adapter showing that same
        // list in the same order.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            wifiInfo = itemList[position]
            findViewById<EditText>(R.id.etWifiSSID).setText("${itemList[position].ssid}")
        }
        // The first scan starts as soon as the views are set up.
        settingPrenster.searchWifi(this@HimitChangeWifiActivity)
    }

    /**
     * The polling flag and the presenter's timer are both stopped before the base class tears
     * down.
     */
    override fun onDestroy() {
        LoopUtil.setIsContinueRequest(false)
        settingPrenster.cancelTimer()
        super.onDestroy()
    }

    override fun onNetSearch(reply: NetReplyOrder) {
    }

    override fun onSearchWifi(reply: SearchWifiReplyOrder) {
        // The list is cleared first, so a reply with a null wiFiArr leaves it empty. For example,
        // a reply with three networks, one without an SSID, ends with two rows.
        itemList.clear()
        reply.wiFiArr?.run {
            itemList.addAll(this)
        }
        // Drop entries without an SSID
        itemList.iterator().apply {
            while (this.hasNext()) {
                if (TextUtils.isEmpty(this.next().ssid)) {
                    // Removing through the iterator lets entries be dropped during the walk
                    // without a concurrent-modification error.
                    this.remove()
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onSettingWifi(reply: ZeroSettingReplyOrder) {
        // Both values come from the reply's device info and become null when devInfo is null.
        wifiId = reply.devInfo?.wifiId
        type = reply.devInfo?.devType
        showPopDialog()
        // verifySet takes a success lambda and a failure lambda, and both close the popup first.
        settingPrenster.verifySet({
            dismissPopDialog()
            // A success with an empty result only closes the popup. No message is shown and the
            // activity stays open.
            if (it.isNotEmpty()) {
                LoggerUtil.e("从服务端获取Himit控制器信息成功 - $wifiId")
                wifiId = it
                type = "绑定设备"
                XPopup.Builder(this@HimitChangeWifiActivity)
                    .asCustom(
                        ReminderPopView(
                            this@HimitChangeWifiActivity,
                            R.string.router_replace_successfully,
                            R.string.comfirm,
                            R.color.color_text_black_001A25
                        ).apply {
                            // Confirming the success popup closes the activity.
                            setOnConfirmCallback {
                                finish()
                            }
                        }
                    ).show()
            }
        }, {
            dismissPopDialog()
            ToastUtils.showShort(getString(R.string.get_wifi_config_failed))
        })
    }

    private fun showPopDialog() {
        // Each call builds a new popup and replaces popBind. The popup's own callback dismisses
        // whatever popBind holds at that moment.
        popBind = PopDeviceAdd(
            this@HimitChangeWifiActivity,
            { popBind?.dismiss(); })
        // Touching outside and pressing back are both disabled, so the popup closes only through
        // dismissPopDialog or its own callback.
        XPopup.Builder(this@HimitChangeWifiActivity).hasShadowBg(true)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .popupPosition(PopupPosition.Bottom).asCustom(popBind).show()
    }

    fun dismissPopDialog() {
        // Does nothing if no popup has been shown yet.
        popBind?.dismiss()
    }

    override fun start() {
    }
}

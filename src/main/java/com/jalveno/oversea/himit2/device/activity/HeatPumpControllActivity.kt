/*
 * Shows a heat pump control screen whose behavior is all wired up in initView. Each of the four
 * water-zone rows opens a temperature popup for its own zone type. The room-allocation row opens
 * RoomAllocationActivity, and the title bar's right icon opens a "more" popup anchored to the
 * title bar. One room item is also inflated into the life-water row through addRoomView. Of the
 * ViewModel hooks, start and initData have empty bodies and subscribeObservable only calls the
 * base implementation.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.PopSetTemp
import com.jalveno.oversea.himit2.device.pop.PopupFav
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition

class HeatPumpControllActivity : BaseVmActivity<DeviceViewModel>() {
    private var isUsed = false // 是否启用
    private var property: MyDeviceProperty? = null
    private var deviceId: String? = null
    private var wifiId: String? = null
    private var deviceName: String? = null
    override fun layoutId(): Int {
        return R.layout.activity_heat_pump
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        StatusBarUtil.setPaddingSmart(this, titleBar)
        findViewById<TitleBar>(R.id.titleBar).setPageTitle("AWT")

        val clLifeWater = findViewById<LinearLayoutCompat>(R.id.clLifeWater)
        // The four water rows all call showSetTempPop and differ only in the PopSetTemp type
        // constant they pass, so the popup is built for the tapped zone.
        clLifeWater.setOnClickListener { showSetTempPop(PopSetTemp.TYPE_LIFE) }

        val clSwimWater = findViewById<LinearLayoutCompat>(R.id.clSwimWater)
        clSwimWater.setOnClickListener { showSetTempPop(PopSetTemp.TYPE_SWIM) }

        val clC1water= findViewById<LinearLayoutCompat>(R.id.clC1water)
        clC1water.setOnClickListener { showSetTempPop(PopSetTemp.TYPE_C1) }

        val clC2water = findViewById<LinearLayoutCompat>(R.id.clC2water)
        clC2water.setOnClickListener { showSetTempPop(PopSetTemp.TYPE_C2) }

        val rlRoomAllocation = findViewById<RelativeLayout>(R.id.rlRoomAllocation)
        rlRoomAllocation.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    RoomAllocationActivity::class.java
                )
            )
        }

        // The right icon is set first and then given a click listener that opens the "more" popup.
        findViewById<TitleBar>(R.id.titleBar).setPageRight(R.mipmap.icon_more)
        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object :
            ISingleClickListener {
            override fun accept(v: View?) {
                showMorePop()
            }
        })
        // addRoomView appends without clearing the parent, so this room item joins whatever
        // children the life-water row already has from its layout.
        addRoomView(findViewById(R.id.clLifeWater), "房间1","24℃","2F-23")
    }

    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java

    override fun start() {

    }

    override fun initData() {
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
    }

    /**
     * 更多
     */
    private fun showMorePop() {
        // The popup is anchored to the title bar, placed toward the bottom of it, dims the rest of
        // the screen with a shadow background, and scales in with a fade.
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .atView(findViewById<TitleBar>(R.id.titleBar))
            .asCustom(PopupFav(this))
            .show()
    }

    private fun addRoomView(parent: LinearLayoutCompat, roomName: String,roomTemp:String,roomNums:String){
        // With attachToRoot set to false, inflate returns the item's own root and uses parent only
        // for layout params, so the addView call below is the single place the item joins the row.
        val roomView = layoutInflater.inflate(R.layout.item_heat_pump_room, parent, false)
        val itemRoomName = roomView.findViewById<TextView>(R.id.tvRoomName)
        val itemRoomTemp = roomView.findViewById<TextView>(R.id.tvRoomTemp)
        val itemRoomNums = roomView.findViewById<TextView>(R.id.tvRoomNums)
        itemRoomName.text = roomName
        itemRoomTemp.text = roomTemp
        itemRoomNums.text = roomNums

        parent.addView(roomView)
    }

    /**
     * 设置温度弹窗
     */
    private fun showSetTempPop(type: Int) {

        // A fresh PopSetTemp is built on every tap from fixed arguments plus the zone type. The
        // trailing lambda receives the popup's callback, and here it does nothing.
        XPopup.Builder(this)
            .asCustom(
                PopSetTemp(
                    this,
                    12,
                    20,
                    15,
                    true,
                    "Cooling",
                    type
                ) {

                }
            )
            .show()
    }
}

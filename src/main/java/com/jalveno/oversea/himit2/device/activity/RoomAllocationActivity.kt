/*
 * Shows a room allocation screen. initView styles the status bar and title bar, then inflates one
 * row per room into llRoomContainer. Each row shows a room name and its number, and tapping any
 * row opens the PopRoomAlloc popup through XPopup.
 */
package com.jalveno.oversea.himit2.device.activity

import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.PopRoomAlloc
import com.lxj.xpopup.XPopup

//房间分配界面
class RoomAllocationActivity : BaseVmActivity<DeviceViewModel>() {

    override fun layoutId(): Int {
        return R.layout.activity_room_allocation
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.room_allocated))
        // Rows appear top to bottom in call order, because addRoomView appends each one at the end
        // of the container.
        addRoomView("房间1", "2F-23")
        addRoomView("房间2", "2F-213")
        addRoomView("房间3", "2F-223")
        addRoomView("房间4", "未分配")
    }

    override fun initData() {

    }

    override fun start() {
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    private fun addRoomView(roomName: String, roomNums: String) {
        // attachToRoot is false, so inflate returns the row itself with the container's layout
        // params. The row is then added explicitly below; adding a row that already has a parent
        // would throw.
        val itemView = layoutInflater.inflate(
            R.layout.item_heat_pump_room_allocation,
            findViewById<LinearLayoutCompat>(R.id.llRoomContainer),
            false
        )
        val tvRoomName = itemView.findViewById<TextView>(R.id.tvRoomName)
        val tvRoomNums = itemView.findViewById<TextView>(R.id.tvRoomNums)
        tvRoomName.text = roomName
        tvRoomNums.text = roomNums
        // Every row opens the same popup, and the click passes neither roomName nor roomNums to
        // it.
        itemView.setOnClickListener {
            showRoomAllocationPop()
        }
        findViewById<LinearLayoutCompat>(R.id.llRoomContainer).addView(itemView)
    }

    private fun showRoomAllocationPop() {
        XPopup.Builder(this)
            .asCustom(
                PopRoomAlloc(this) {
                }
            )
            .show()
    }

}

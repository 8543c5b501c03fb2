/*
 * Menu popup attached to an anchor view, offering four add actions: device, floor, room and bulk.
 * Two actions navigate by ARouter path and two by explicit Intent. Each item dismisses the popup
 * after starting navigation. Admin status from UserUtil decides which layout section is visible.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.UserUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.activity.AddFloorActivity
import com.jalveno.oversea.himit2.room.activity.AddInBulkActivity
import com.lxj.xpopup.core.AttachPopupView

/**
 * 添加菜单弹框
 */
class PopShowAdd(
    context: Context
) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.layout_pop_room_add
    override fun onCreate() {
        super.onCreate()
        // 点击添加设备
        findViewById<LinearLayout>(R.id.ll_add_device).setOnClickListener {
            // The route path and the "type" extra must match what the target screen registers and
            // reads.
            ARouter.getInstance().build("/device/HiMitInfoActivity")
                .withInt("type",1)
                .navigation()
            dismiss()
        }

        // 点击添加楼层
        findViewById<LinearLayout>(R.id.ll_add_floor).setOnClickListener {
            // Started from the popup's context. Outside an Activity context, Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(Intent(context, AddFloorActivity::class.java))
            dismiss()
        }

        // 点击添加房间
        findViewById<LinearLayout>(R.id.ll_add_room).setOnClickListener {
            // The floor id and name are read from UserUtil at click time, so the room targets
            // whichever floor is current then.
            ARouter.getInstance().build("/home/AddRoomActivity")
                .withString("floorId", UserUtil.getCurrentFloorId())
                .withString("floorName", UserUtil.getCurrentFloorName())
                .navigation()
            dismiss()
        }

        // 点击批量添加
        findViewById<LinearLayout>(R.id.ll_add_bulk).setOnClickListener {
            context.startActivity(Intent(context, AddInBulkActivity::class.java))
            dismiss()
        }

        // Exactly one of ll_is_admin and space is visible. Admins see ll_is_admin, and other users
        // see the space view instead.
        findViewById<LinearLayout>(R.id.ll_is_admin).visibility = if (UserUtil.isAdmin()) View.VISIBLE else View.GONE
        findViewById<Space>(R.id.space).visibility = if (UserUtil.isAdmin()) View.GONE else View.VISIBLE
    }
}

/*
 * Menu popup attached to an anchor, with two room actions. Each row calls its method on the
 * registered OnRoomCtrCallback and then closes the popup.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import android.widget.LinearLayout
import com.jalveno.oversea.himit2.mine.R
import com.lxj.xpopup.core.AttachPopupView

/**
 *
 *    desc   : 房间管理菜单弹窗（转让房主、删除成员）
 */
class PopupRoomCtr(context: Context) : AttachPopupView(context) {

    /**
     * Null until setOnRoomCtrCallback runs. It is read at click time, and with none set a tap only
     * closes the popup.
     */
    private var onRoomCtrCallback: OnRoomCtrCallback? = null

    interface OnRoomCtrCallback {
        fun referral()
        fun deleteMember()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_room_ctr
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<LinearLayout>(R.id.ll_referral_management).setOnClickListener {
            onRoomCtrCallback?.referral()
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_delete_member).setOnClickListener {
            onRoomCtrCallback?.deleteMember()
            dismiss()
        }
    }

    fun setOnRoomCtrCallback(listener: OnRoomCtrCallback?) {
        onRoomCtrCallback = listener
    }

}

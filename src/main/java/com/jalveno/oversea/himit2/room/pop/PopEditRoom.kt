/*
 * Bottom sheet offering rename and delete for a room. Each choice calls its callback method and
 * then dismisses. The overridden dismiss also notifies the callback, so a menu click produces two
 * calls: the action first, then dismiss.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import android.widget.LinearLayout
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 用于编辑房间弹框
 */
class PopEditRoom(
    context: Context
) : BottomPopupView(context) {
    private var mOnConfirmCallback: OnConfirmCallback? = null

    override fun getImplLayoutId(): Int = R.layout.layout_pop_edit_room
    override fun onCreate() {
        super.onCreate()
        // 点击重新命名
        findViewById<LinearLayout>(R.id.ll_rename).setOnClickListener {
            mOnConfirmCallback?.reName()
            dismiss()
        }

        // 点击删除房间
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener{
            mOnConfirmCallback?.delete()
            dismiss()
        }
    }

    fun setOnConfirmCallback(listener: OnConfirmCallback?){
        mOnConfirmCallback = listener
    }

    /**
     * Runs after super.dismiss for the menu clicks and for any other call to dismiss(). This lets
     * the caller react to the sheet closing in those cases.
     */
    override fun dismiss() {
        super.dismiss()
        mOnConfirmCallback?.dismiss()
    }

    interface OnConfirmCallback {
        fun reName()
        fun delete()

        fun dismiss()
    }
}

/*
 * Bottom sheet for renaming a room, with a title supplied by the caller. Confirm notifies the
 * callback and dismisses. The caller then reads the new name through getRoomName, which shows a
 * long toast and returns null when the field is blank.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hi.base.global.DoElse
import com.hi.base.utils.ToastUtils
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 重命名房间弹框
 */
class PopReRoom(
    context: Context,
    title: String
) : BottomPopupView(context) {
    private var mOnConfirmCallback: OnConfirmCallback? = null
    /**
     * Kept so onCreate, which runs later than construction, can apply the title to the view.
     */
    private val mTitle: String = title

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_add_room
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = mTitle

        // 监听确认事件
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Called before dismiss so getRoomName can still reach the input view.
            mOnConfirmCallback?.accept()
            dismiss()
        }

        // 监听取消事件
        findViewById<TextView>(com.zalmevik.juconnect.hismart.R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun setOnConfirmCallback(listener: OnConfirmCallback?) {
        mOnConfirmCallback = listener
    }

    fun getRoomName(): String? {
        // Blank means empty or whitespace only, so "   " counts as no name.
        val blank = findViewById<EditText>(R.id.etFloorName).text.isBlank()
        return if (!blank) findViewById<EditText>(R.id.etFloorName).text.toString()
        else {
            // Only this branch shows the toast. Null is returned afterwards, so callers must check
            // for it.
            DoElse(blank).elseLet {
                ToastUtils.showLong(context.getString(R.string.enter_a_room_name))
            }
            null
        }
    }

    interface OnConfirmCallback {
        fun accept()
    }
}

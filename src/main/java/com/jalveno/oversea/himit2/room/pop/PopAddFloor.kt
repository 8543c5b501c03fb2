/*
 * Bottom sheet that names a floor, for both adding and editing one. The caller registers a
 * callback and shows the popup. On confirm, the callback gets only the edit flag. The caller then
 * reads the name back with getFloorName.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hi.base.utils.showToast
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 添加楼层弹框
 */
class PopAddFloor(
    context: Context,
    private var mIsEdit: Boolean
) : BottomPopupView(context) {
    private var mOnConfirmCallback: OnConfirmCallback? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_add_floor
    }

    override fun onCreate() {
        super.onCreate()
        // The title is chosen from mIsEdit, which is fixed when the popup is constructed.
        findViewById<TextView>(R.id.tv_title).text =
            if (mIsEdit) resources.getString(R.string.room_edit_floor) else resources.getString(R.string.add_new_floor)

        // 监听确认事件
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The callback runs before dismiss, so the caller can still read the EditText through
            // getFloorName while handling it.
            mOnConfirmCallback?.accept(mIsEdit)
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

    /**
     * Returns the text only if it contains a non-whitespace character. For "" or "  " it shows a
     * toast and returns null, so callers must treat null as no name entered.
     */
    fun getFloorName(): String? {
        return if (findViewById<EditText>(R.id.etFloorName).text.isNotBlank()) findViewById<EditText>(R.id.etFloorName).text.toString()
        else {
            context.showToast(context.getString(R.string.enter_floor_name))
            null
        }
    }

    interface OnConfirmCallback {
        fun accept(isEdit: Boolean)
    }
}

/*
 * Bottom sheet that collects a tag name. Confirm notifies the registered callback with no
 * arguments and then dismisses. The caller pulls the typed text through getTagName, because the
 * callback carries no data.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hi.base.global.DoElse
import com.hi.base.utils.showToast
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 添加标签弹框
 */
class PopAddTag(
    context: Context
) : BottomPopupView(context) {
    private var mOnConfirmCallback: OnConfirmCallback? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_add_tag
    }

    override fun onCreate() {
        super.onCreate()

        // 监听确认事件
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Notified before dismiss so getTagName can still look up the input view.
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

    fun getTagName(): String? {
        // The tag input is looked up by the etFloorName id in this layout. Blank means empty or
        // whitespace only.
        val blank = findViewById<EditText>(R.id.etFloorName).text.isBlank()
        return if (!blank) findViewById<EditText>(R.id.etFloorName).text.toString()
        else {
            // Reached only for blank input. A toast is shown and null is returned, so callers must
            // handle a null name.
            DoElse(blank).elseLet {
                context.showToast(context.getString(R.string.enter_a_room_name))
            }
            null
        }
    }

    interface OnConfirmCallback {
        fun accept()
    }
}

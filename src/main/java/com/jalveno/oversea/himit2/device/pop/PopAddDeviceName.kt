/*
 * Centered dialog with a name field and confirm and cancel buttons; confirm runs the callback
 * before dismissing, so the callback can still read the field through getTagName.
 */
package com.jalveno.oversea.himit2.device.pop

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hi.base.global.DoElse
import com.hi.base.utils.showToast
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.CenterPopupView

class PopAddDeviceName(context: Context) : CenterPopupView(context) {
    interface OnConfirmCallback {
        fun accept()
    }

    private var mOnConfirmCallback: OnConfirmCallback? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_add_device_name
    }

    override fun onCreate() {
        super.onCreate()
        //确定
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            mOnConfirmCallback?.accept()
            dismiss()
        }
        //取消
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun setOnConfirmCallback(listener: OnConfirmCallback?) {
        mOnConfirmCallback = listener
    }

    /**
     * Returns the text untouched when it has any non-blank character, so " Lamp " comes back with
     * its spaces; blank or empty text gives null.
     */
    fun getTagName(): String? {
        val blank = findViewById<EditText>(R.id.etFloorName).text.isBlank()
        if (!blank) {
            return findViewById<EditText>(R.id.etFloorName).text.toString()
        }else{
            DoElse(blank).elseLet {
                showToast(context," name empty")
            }
        }
        return null
    }
}

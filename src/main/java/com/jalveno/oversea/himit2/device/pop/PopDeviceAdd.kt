/*
 * Centered dialog whose only wired button, btnCancel, calls onClick; it does not dismiss itself,
 * so closing it is left to onClick.
 */
package com.jalveno.oversea.himit2.device.pop

import android.content.Context
import android.widget.TextView
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.CenterPopupView

/**
 *释义:未绑定设备
 */
class PopDeviceAdd(context: Context,var onClick:()->Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_device_bind
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {onClick()
        }
    }
}

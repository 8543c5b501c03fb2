package com.zalmevik.juconnect.core.base

import android.content.Context
import android.widget.TextView
import com.hi.base.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 新版本弹窗: type 1 is a forced update, 2 an optional one. Each button closes the popup first.
 */
class PopNewVerson(
    context: Context,
    private val type: Int,
    private val onCancel: () -> Unit,
    private val onOk: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_new_verson

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            onCancel()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onOk()
        }
    }
}

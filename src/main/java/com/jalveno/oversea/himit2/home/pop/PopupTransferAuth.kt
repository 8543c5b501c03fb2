package com.jalveno.oversea.himit2.home.pop

import android.content.Context
import android.widget.TextView
import com.hi.common.pop.SimplePopView
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * Asks the new administrator to accept a transfer of administrator rights: the message's title
 * and text, and the user's own name. Confirm calls onConfirmListener, then closes; cancel only
 * closes.
 */
class PopupTransferAuth(
    context: Context,
    private val title: String,
    private val content: String,
    private val name: String
) : BottomPopupView(context) {

    var onConfirmListener: SimplePopView.OnConfirmCallback? = null

    override fun getImplLayoutId(): Int = R.layout.layout_popup_transfer_auth

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_name).text = name
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmListener?.accept()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}

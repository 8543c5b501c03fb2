/*
 * Centered popup that shows a fixed title and message from layout_pop_msg, with a confirm button
 * that closes it.
 */
package com.hi.base.base

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

class PopMsgView(context: Context,private val title:String,private val content:String) : CenterPopupView(context)  {
    override fun getImplLayoutId(): Int {
        return com.hi.base.R.layout.layout_pop_msg
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(com.hi.base.R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
        // The strings are applied once here, and the popup offers no method to change them
        // afterwards.
        findViewById<TextView>(com.hi.base.R.id.tv_title).text = title
        findViewById<TextView>(com.hi.base.R.id.tv_content).text = content
    }
}

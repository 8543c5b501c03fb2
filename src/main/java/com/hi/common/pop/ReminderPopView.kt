/*
 * Centered popup that shows one message and a single confirm button, all taken from resource ids.
 * onCreate binds the layout's views, and a tap on confirm calls the optional callback and then
 * dismisses. The click handler reads the callback at tap time, so it can be set before or after
 * showing.
 */
package com.hi.common.pop

import android.content.Context
import android.widget.TextView

import com.hi.common.R
import com.lxj.xpopup.core.CenterPopupView

class ReminderPopView(
    context: Context,
    content: Int,
    confirm: Int,
    confirmColor: Int
) : CenterPopupView(context) {
    /**
     * Stored as nullable although the constructor takes non-null ids, so the let blocks in
     * onCreate always run.
     */
    private var content: Int? = content
    private var confirm: Int? = confirm
    private var confirmColor: Int? = confirmColor

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_reminder
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            mOnConfirmCallback?.accept()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_content).text = content?.let{
            context.resources.getString(it)
        }
        findViewById<TextView>(R.id.tv_confirm).text = confirm?.let{
            context.resources.getString(it)
        }
        confirmColor?.let{
            val color = context.resources.getColor(it)
            findViewById<TextView>(R.id.tv_confirm).setTextColor(color)
        }
    }
    fun interface OnConfirmCallback{
        fun accept()
    }

    private var mOnConfirmCallback : OnConfirmCallback?=null
    fun setOnConfirmCallback(listener:OnConfirmCallback?){
        mOnConfirmCallback = listener
    }
}

/*
 * Centered confirm/cancel popup built from an icon and colour resource plus literal title, content
 * and button strings. onCreate fills the layout_pop_simple views. Confirm calls the optional
 * callback and then dismisses, while cancel only dismisses. The callback is read when the tap
 * happens, so setting it after the popup is shown still takes effect.
 */
package com.hi.common.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.hi.common.R
import com.lxj.xpopup.core.CenterPopupView

class SimplePop2View(
    context: Context,
    icon: Int,
    private var title: String,
    private var content: String,
    private var confirm: String,
    confirmColor: Int
) : CenterPopupView(context) {
    private var icon: Int? = icon
    /**
     * Holds a colour resource id, not a colour value; onCreate resolves it through getColor before
     * applying it to the confirm text.
     */
    private var confirmColor: Int? = confirmColor

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_simple
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            mOnConfirmCallback?.accept()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_title).setImageDrawable(icon?.let {
            context.resources.getDrawable(it)
        })
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_confirm).text = confirm
        confirmColor?.let{
            val color = context.resources.getColor(it)
            findViewById<TextView>(R.id.tv_confirm).setTextColor(color)
        }
    }
    /**
     * A plain interface, not a fun interface, so Kotlin callers must pass an object expression
     * rather than a lambda.
     */
    interface OnConfirmCallback{
        fun accept()
    }

    private var mOnConfirmCallback : OnConfirmCallback?=null
    fun setOnConfirmCallback(listener:OnConfirmCallback?){
        mOnConfirmCallback = listener
    }
}

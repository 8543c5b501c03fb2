/*
 * Centered confirm/cancel popup whose icon, title, content and confirm label are all resource ids.
 * They are bound into layout_pop_simple, the same layout SimplePop2View fills with literal
 * strings. onCreate resolves each id and wires the buttons: confirm runs the optional callback and
 * then dismisses, while cancel only dismisses. The callback is looked up at tap time, so it can be
 * set before or after showing.
 */
package com.hi.common.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.hi.common.R
import com.lxj.xpopup.core.CenterPopupView

class SimplePopView(
    context: Context,
    icon: Int,
    title: Int,
    content: Int,
    confirm: Int,
    confirmColor: Int
) : CenterPopupView(context) {
    /**
     * Nullable copies of non-null arguments, so each let block in onCreate always runs.
     */
    private var icon: Int? = icon
    private var title: Int? = title
    private var content: Int? = content
    private var confirm: Int? = confirm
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
        findViewById<TextView>(R.id.tv_title).text = title?.let {
            context.resources.getString(it)
        }
        findViewById<TextView>(R.id.tv_content).text = content?.let {
            context.resources.getString(it)
        }
        findViewById<TextView>(R.id.tv_confirm).text = confirm?.let {
            context.resources.getString(it)
        }
        // confirmColor is a colour resource id, and getColor turns it into the value the text view
        // needs.
        confirmColor?.let{
            val color = context.resources.getColor(it)
            findViewById<TextView>(R.id.tv_confirm).setTextColor(color)
        }
    }
    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed straight to
     * setOnConfirmCallback.
     */
    fun interface OnConfirmCallback{
        fun accept()
    }

    private var mOnConfirmCallback : OnConfirmCallback?=null
    fun setOnConfirmCallback(listener:OnConfirmCallback?){
        mOnConfirmCallback = listener
    }
}

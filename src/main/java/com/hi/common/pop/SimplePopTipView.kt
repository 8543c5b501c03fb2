/*
 * Centered tip popup with an icon, title, content and one confirm button, with every text given as
 * a resource id. onCreate resolves each id from the context's resources and binds it into
 * layout_pop_tip_simple. Confirm runs the optional callback and then dismisses. Unlike
 * SimplePopView, no cancel button is wired.
 */
package com.hi.common.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.hi.common.R
import com.lxj.xpopup.core.CenterPopupView

class SimplePopTipView(
    context: Context,
    icon: Int,
    title: Int,
    content: Int,
    confirm: Int,
    confirmColor: Int
) : CenterPopupView(context) {
    /**
     * Every id must name an existing resource. getDrawable, getString and getColor throw on an
     * unknown id when onCreate runs, not at construction.
     */
    private var icon: Int? = icon
    private var title: Int? = title
    private var content: Int? = content
    private var confirm: Int? = confirm
    private var confirmColor: Int? = confirmColor

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_tip_simple
    }

    override fun onCreate() {
        super.onCreate()
        // The callback fires before dismiss, so it runs while the popup is still showing.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            mOnConfirmCallback?.accept()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_title).setImageDrawable(icon?.let {
            context.resources.getDrawable(it)

        })
        findViewById<TextView>(R.id.tv_title).text = title?.let {
            context.resources.getString(it)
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
    /**
     * A plain interface, so Kotlin callers pass an object expression rather than a lambda.
     */
    interface OnConfirmCallback{
        fun accept()
    }

    private var mOnConfirmCallback : OnConfirmCallback?=null
    fun setOnConfirmCallback(listener:OnConfirmCallback?){
        mOnConfirmCallback = listener
    }
}

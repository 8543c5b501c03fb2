/*
 * Bottom sheet with a title and a non-cyclic wheel over the given strings. Confirming passes the
 * index last selected on the wheel to the callback and then closes the sheet. The wheel is set up
 * at the end of onCreate, and its selection listener is the only thing that updates index.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import com.hi.common.view.SWheelView
import com.hi.common.widget.TextViewSubjectRegular
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.TimeWheelAdapter
import com.lxj.xpopup.core.BottomPopupView

class PopWheelWidget(context: Context, title: String, private val typeList: ArrayList<String>) :
    BottomPopupView(context) {
    private val mTitle = title
    /**
     * Starts at 0, so confirming without moving the wheel reports 0.
     */
    private var index = 0

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_wheel
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextViewSubjectRegular>(R.id.title).text = mTitle
        findViewById<TextViewSubjectRegular>(R.id.tvCancel).singleClickListener {
            dismiss()
        }
        findViewById<TextViewSubjectRegular>(R.id.tvOk).singleClickListener {
            // The callback is read at tap time, so setOnConfirmCallback may run before or after
            // the sheet is shown. With no callback set, the sheet just closes.
            mOnConfirmCallback?.accept(index)
            dismiss()
        }
        initWheel()
    }

    interface OnConfirmCallback {
        fun accept(index: Int)
    }

    private var mOnConfirmCallback: OnConfirmCallback? = null

    fun setOnConfirmCallback(listener: OnConfirmCallback?) {
        mOnConfirmCallback = listener
    }

    private fun initWheel() {
        findViewById<SWheelView>(R.id.wheel_ll).setCyclic(false)
        findViewById<SWheelView>(R.id.wheel_ll).adapter = TimeWheelAdapter(typeList)
        findViewById<SWheelView>(R.id.wheel_ll).setOnItemSelectedListener {
            index = it
        }
    }


}

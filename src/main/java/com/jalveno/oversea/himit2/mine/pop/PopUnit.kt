/*
 * Bottom sheet for choosing Fahrenheit or Celsius. Each choice stores both unit flags in UserUtil,
 * posts a SetEvent on the default EventBus so that subscribers can refresh, and then closes the
 * sheet. Cancel only closes it.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import android.widget.LinearLayout
import com.hi.base.UserUtil
import com.hi.common.widget.TextViewRegular
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.bean.SetEvent
import com.lxj.xpopup.core.BottomPopupView
import org.greenrobot.eventbus.EventBus

/**
 *
 *    desc   : 设置单位：℉/℃
 */
class PopUnit(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_unit
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.llFahrenheit).setOnClickListener {
            // Both flags are written with opposite values, so after either choice exactly one of
            // them is set.
            UserUtil.setIsCTemp(false)
            UserUtil.setIsFTemp(true)
            EventBus.getDefault().post(SetEvent())
            dismiss()
        }
        findViewById<LinearLayout>(R.id.llCelsius).setOnClickListener {
            UserUtil.setIsCTemp(true)
            UserUtil.setIsFTemp(false)
            EventBus.getDefault().post(SetEvent())
            dismiss()
        }
        findViewById<TextViewRegular>(R.id.tvCancel).singleClickListener {
            dismiss()
        }
    }
}

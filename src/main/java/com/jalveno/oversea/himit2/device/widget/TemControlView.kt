/*
 * Steps a temperature gauge up or down by one degree and broadcasts each new value on the default
 * EventBus. The gauge stores a fraction, percent, which is shown as degrees after multiplying by
 * 100, so a 0.01 step equals one degree. Every tap reads the current percent from
 * TempRectangleView, writes back the new one with a rounded label, redraws, and posts a Mode named
 * setTemp whose value holds the temperature as text. setTemp goes the other way, turning whole
 * degrees into a percent without posting anything. The three constructors inflate the same layout
 * and attach identical listeners, so a change to tap behaviour has to be made in each of them.
 */
package com.jalveno.oversea.himit2.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.hi.common.view.TempRectangleView
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.config.Mode
import org.greenrobot.eventbus.EventBus

class TemControlView : LinearLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_tem_control, this)
        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The current value is read back from the gauge on each tap, so the gauge itself
                // is the only stored state, and the result is passed on without any bound.
                val temp = findViewById<TempRectangleView>(R.id.tempView).percent - 0.01f
                // Math.round() takes the nearest whole degree, so the label ignores any fraction
                // left by float rounding.
                findViewById<TempRectangleView>(R.id.tempView).setPercent(temp).setTipArray(Math.round(temp * 100).toString(), "℃")
                    .update()
                val mode = Mode("", "setTemp", 0, 0)
                // Unlike the label, this is the plain Float string of percent times 100, so it
                // carries a decimal part and is not rounded; after a step to 0.24 the label shows
                // 24 while the value text does not.
                mode.value = (temp * 100).toString()
                EventBus.getDefault().post(mode)

            }
        })
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Same step upward: from 0.25 the gauge goes to 0.26 and the label to 26.
                val temp = findViewById<TempRectangleView>(R.id.tempView).percent + 0.01f
                findViewById<TempRectangleView>(R.id.tempView).setPercent(temp).setTipArray(Math.round(temp * 100).toString(), "℃")
                    .update()
                val mode = Mode("", "setTemp", 0, 0)
                mode.value = (temp * 100).toString()
                EventBus.getDefault().post(mode)

            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_tem_control, this)
        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Same handler as in the one-argument constructor; this two-argument constructor
                // is the one Android calls when the view is inflated from XML.
                val temp = findViewById<TempRectangleView>(R.id.tempView).percent - 0.01f
                findViewById<TempRectangleView>(R.id.tempView).setPercent(temp).setTipArray(Math.round(temp * 100).toString(), "℃")
                    .update()
                val mode = Mode("", "setTemp", 0, 0)
                mode.value = (temp * 100).toString()
                EventBus.getDefault().post(mode)
            }
        })
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val temp = findViewById<TempRectangleView>(R.id.tempView).percent + 0.01f
                findViewById<TempRectangleView>(R.id.tempView).setPercent(temp).setTipArray(Math.round(temp * 100).toString(), "℃")
                    .update()
                val mode = Mode("", "setTemp", 0, 0)
                mode.value = (temp * 100).toString()
                EventBus.getDefault().post(mode)
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_tem_control, this)
        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Identical handler again, for callers that pass a default style attribute.
                val temp = findViewById<TempRectangleView>(R.id.tempView).percent - 0.01f
                findViewById<TempRectangleView>(R.id.tempView).setPercent(temp).setTipArray(Math.round(temp * 100).toString(), "℃")
                    .update()

                val mode = Mode("", "setTemp", 0, 0)
                mode.value = (temp * 100).toString()
                EventBus.getDefault().post(mode)
            }
        })
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val temp = findViewById<TempRectangleView>(R.id.tempView).percent + 0.01f
                findViewById<TempRectangleView>(R.id.tempView).setPercent(temp).setTipArray(Math.round(temp * 100).toString(), "℃")
                    .update()
                val mode = Mode("", "setTemp", 0, 0)
                mode.value = (temp * 100).toString()
                EventBus.getDefault().post(mode)
            }
        })
    }

    fun setTemp(tem: Int) {
        // Dividing by 100.toFloat() makes this float division, so 26 becomes 0.26 instead of the 0
        // that integer division would give, and the label rounds back to 26.
        val percent = tem / 100.toFloat()
        findViewById<TempRectangleView>(R.id.tempView).setPercent(percent).setTipArray(Math.round(percent * 100).toString(), "℃").update()
    }
}

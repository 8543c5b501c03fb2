/*
 * Builds a temperature picker from a vertical bar, decrease and increase buttons, a label for the
 * picked value and a separate indoor reading. The bar works in offsets from a minimum. setMinMax
 * sets the base and the span, each bar callback adds mMinValue back, and setTemp subtracts it.
 * Every change re-arms one delayed message, so a burst of changes ends in a single onChange
 * carrying the last value, while a release also calls onRelease at once. Until setMinMax runs,
 * mMinValue is 0 and bar positions are taken as raw temperatures.
 */
package com.jalveno.oversea.himit2.device.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.hi.base.utils.TempUtil
import com.hi.common.widget.TextViewRegular
import com.jalveno.oversea.himit2.device.R
import kotlinx.android.synthetic.main.layout_tem_progress.view.*

class TemProgressView : LinearLayout {
    // Label for the picked value, filled in by each constructor and rewritten on every bar
    // callback.
    var tvTemp: TextView? = null
    // Base added to a bar position to get a temperature; with min 16, bar position 8 gives 24.
    private var mMinValue = 0
    // Span handed to the bar as its maximum; for 16..30 it is 14, so the bar runs 0..14.
    private var diffValue = 0
    private var DEVICE_CONTROL_GAP = 600L
    // The only message code the handler acts on; all other codes are ignored.
    private var DEVICE_CONTROL_MSG = 1
    // Last temperature seen by any bar callback; the handler reads it when the delay ends, so only
    // the final value of a burst is reported.
    private var currentTmp = 0
    private var onTempChange: OnTempChange? = null
    private var onTempRelease: OnTempRelease? = null
    // Reports the chosen temperature once the user has stopped changing it for DEVICE_CONTROL_GAP ms
    private val mHandler = Handler(Handler.Callback {
        when (it.what) {
            DEVICE_CONTROL_MSG -> {
                // Changes not preceded by a touch or button press update the label but are
                // never reported.
                if (fromUser) {
                    onTempChange?.onChange(currentTmp.toString())
                    fromUser = false
                }
            }
        }
        // Returning true marks the message as handled.
        true
    })
    // fromUser is set by a touch or button press and cleared once that change has been reported,
    // so later progress changes made by setTemp are not reported.
    private var fromUser: Boolean = false

    // Constructor for views built in code; the other two constructors repeat this setup, so any
    // change to the wiring must be made in all three.
    constructor(context: Context) : super(context) {
        val view =
            View.inflate(context, R.layout.layout_tem_progress, this)
        tvTemp = view.findViewById(R.id.tvProgressTemp)
        // Each button sets fromUser before moving the bar one unit, so the progress change that
        // follows is reported.
        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener {
            fromUser = true
            tempVerticalBar.setProgress(tempVerticalBar.progress - 1)
        }
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener {
            fromUser = true
            tempVerticalBar.setProgress(tempVerticalBar.progress + 1)
        }
        // Fires for every progress change, setTemp included, but does not set fromUser, so on its
        // own it only restarts the delay. Clearing all messages first keeps at most one report
        // pending: three clicks 200 ms apart give one onChange 600 ms after the last.
        tempVerticalBar.onProgressChangeListener = {
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
        }
        // A press on the bar counts as a user change, so the delayed report will go out.
        tempVerticalBar.onPressListener = {
            fromUser = true
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
        }
        // A release calls onRelease with the temperature right away, as an Int, and onChange still
        // follows after the delay, as a String.
        tempVerticalBar.onReleaseListener = {
            fromUser = true
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
            onTempRelease?.onRelease(it + mMinValue)
        }
        // The unit tags and the indoor reading start from TempUtil, the indoor value as
        // getTypeTemp(20), until setIndoorTemp replaces it.
        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()
        findViewById<TextViewRegular>(R.id.tvIndoorTemp).text =
            getTypeTemp(20)
        findViewById<TextViewRegular>(R.id.tvIndoorTempUnit).text =
            TempUtil.getTypeTag()
    }

    // Both labels show values through this TempUtil conversion. onChange, by contrast, sends
    // currentTmp unconverted.
    fun getTypeTemp(pro: Int): String {
        return TempUtil.getTypeTemp(pro).toString()
    }

    fun setOnTempChange(listener: OnTempChange) {
        this.onTempChange = listener
    }

    fun setOnTempRelease(listener: OnTempRelease) {
        this.onTempRelease = listener
    }

    // Constructor for views inflated from XML; its setup matches the first constructor.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view =
            View.inflate(context, R.layout.layout_tem_progress, this)
        tvTemp = view.findViewById(R.id.tvProgressTemp)
        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener {
            fromUser = true
            tempVerticalBar.setProgress(tempVerticalBar.progress - 1)
        }
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener {
            fromUser = true
            tempVerticalBar.setProgress(tempVerticalBar.progress + 1)
        }
        tempVerticalBar.onProgressChangeListener = {
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
        }
        tempVerticalBar.onPressListener = {
            fromUser = true
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
        }
        tempVerticalBar.onReleaseListener = {
            fromUser = true
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
            onTempRelease?.onRelease(it + mMinValue)
        }
        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()
        findViewById<TextViewRegular>(R.id.tvIndoorTemp).text =
            getTypeTemp(20)
        findViewById<TextViewRegular>(R.id.tvIndoorTempUnit).text =
            TempUtil.getTypeTag()
    }

    // Constructor with a default style; its setup matches the first constructor.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view =
            View.inflate(context, R.layout.layout_tem_progress, this)
        tvTemp = view.findViewById(R.id.tvProgressTemp)
        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener {
            fromUser = true
            tempVerticalBar.setProgress(tempVerticalBar.progress - 1)
        }
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener {
            fromUser = true
            tempVerticalBar.setProgress(tempVerticalBar.progress + 1)
        }
        tempVerticalBar.onProgressChangeListener = {
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
        }
        tempVerticalBar.onPressListener = {
            fromUser = true
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
        }
        tempVerticalBar.onReleaseListener = {
            fromUser = true
            currentTmp = it + mMinValue
            tvTemp?.text = getTypeTemp(currentTmp)
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(DEVICE_CONTROL_MSG, DEVICE_CONTROL_GAP)
            onTempRelease?.onRelease(it + mMinValue)
        }
        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()
        findViewById<TextViewRegular>(R.id.tvIndoorTemp).text =
            getTypeTemp(20)
        findViewById<TextViewRegular>(R.id.tvIndoorTempUnit).text =
            TempUtil.getTypeTag()
    }

    // Only the base and the bar's maximum change here; the bar position and the label are not
    // refreshed. Call this before setTemp so the offset is right.
    fun setMinMax(min: Int, max: Int) {
        mMinValue = min
        diffValue = max - min
        tempVerticalBar.setMaxValue(diffValue)
    }

    // Goes through the progress listener, so the label updates; a delayed onChange follows only
    // while a user change is still pending (fromUser set).
    fun setTemp(temp: Int) {
        (tempVerticalBar.setProgress(temp - mMinValue))
    }

    // temp must be an integer string; toInt() throws NumberFormatException for input such as
    // "21.5" or an empty string.
    fun setIndoorTemp(temp: String) {
        this.findViewById<TextViewRegular>(R.id.tvIndoorTemp)?.text =getTypeTemp(temp.toInt())
    }

    // INVISIBLE keeps the buttons' layout space, so the bar and the labels do not shift.
    fun hintView(){
        ibDecrease.visibility = View.INVISIBLE
        ibIncrease.visibility = View.INVISIBLE
        this.invalidate()
    }

    // info is a drawable resource id applied as the bar's background.
    fun setBg(info:Int){
        tempVerticalBar.setBackgroundResource(info)
    }

    // Refreshes only the tvTempType tag. tvIndoorTempUnit and the shown values are not converted
    // again.
    fun setType(){
        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()
        this.invalidate()
    }

    // Receives currentTmp as a string once changes have paused for DEVICE_CONTROL_GAP ms.
    interface OnTempChange {
        fun onChange(temp: String)
    }

    // Receives the temperature immediately when the bar is released.
    interface OnTempRelease {
        fun onRelease(temp: Int)
    }
}

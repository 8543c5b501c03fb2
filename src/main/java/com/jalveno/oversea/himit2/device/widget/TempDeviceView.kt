/*
 * Renders a temperature stepper. The decrease and increase buttons move an integer setpoint
 * between minTemp and maxTemp, the central label shows it through TempUtil.getTypeTemp, and
 * registered callbacks hear about changes and label taps. Each constructor inflates the same
 * layout and wires the same listeners, so every standard View constructor yields the same widget.
 * Callers set the range with setMinMax, push device readings with setTemp and setIndoorTemp, and
 * subscribe through setOnTempChange and setOnTempClick. The handlers share currentTmp and the
 * bounds.
 */
package com.jalveno.oversea.himit2.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.hi.base.utils.TempUtil
import com.hi.common.widget.TextViewMedium
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.core.listener.ISingleLongClickListener
import com.jalveno.oversea.himit2.device.R

class TempDeviceView : LinearLayout {
    private var DEVICE_CONTROL_GAP: Long = 0
    private var onTempChange: OnTempChange? = null
    private var onTempClick: OnTempClick? = null
    /**
     * minTemp and maxTemp bound only the button steps, which start at 16 to 32 until setMinMax
     * replaces them.
     */
    private var minTemp: Int = 16
    private var maxTemp: Int = 32
    private var diffValue: Int = 1
    /**
     * The buttons, setTemp and the label-tap callback all read or write this setpoint.
     * Construction never writes it into the label.
     */
    private var currentTmp: Int = 25
    private var DEVICE_CONTROL_MSG: Int = 1

    var tvTemp: TextView? = null

    /**
     * Formats a raw integer through TempUtil. The same formatting is used for the setpoint and for
     * the indoor reading.
     */
    fun getTypeTemp(pro:Int): String {
        return TempUtil.getTypeTemp(pro).toString()
    }

    /**
     * Code-only constructor. All three constructors hold identical setup, so a change to one must
     * be repeated in the others.
     */
    constructor(context: Context) : super(context) {
        val view = View.inflate(context, R.layout.layout_device_tem, this)

        tvTemp = view.findViewById(R.id.tvProgressTemp)

        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener {
            // The bound is checked before stepping, so a tap at the limit does nothing. With
            // minTemp 16 and currentTmp 16, decrease leaves 16 and fires no callback.
            if (currentTmp > minTemp) {
               currentTmp-=1
                tvTemp?.text = getTypeTemp(currentTmp)
                // The listener receives the new value as a decimal string, for example "24". If no
                // listener is set yet, only the label changes.
                onTempChange?.onChange(currentTmp.toString())
            }
        }
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener {
            if (currentTmp < maxTemp) {
                currentTmp+=1
                tvTemp?.text = getTypeTemp(currentTmp)
                onTempChange?.onChange(currentTmp.toString())
            }
        }

        findViewById<TextViewMedium>(R.id.tvProgressTemp).setOnClickListener( object : ISingleLongClickListener {
            override fun accept(v: View?) {
                // The tap is forwarded only while the label holds a value. A blank label or one
                // showing "--" is skipped, and the listener gets the raw integer rather than the
                // formatted text.
                if (findViewById<TextViewMedium>(R.id.tvProgressTemp).text.isNotBlank()) {
                    if (findViewById<TextViewMedium>(R.id.tvProgressTemp).text != "--") {
                        onTempClick?.onClick(currentTmp)
                    }
                }
            }
        })

        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()

        // The indoor reading starts at a fixed 20 until setIndoorTemp overwrites it.
        findViewById<TextViewRegular>(R.id.tvIndoorTemp).text = getTypeTemp(20)
        findViewById<TextViewRegular>(R.id.tvIndoorTempUnit).text = TempUtil.getTypeTag()

    }

    /**
     * Constructor used for XML inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val view = View.inflate(context, R.layout.layout_device_tem, this)

        tvTemp = view.findViewById(R.id.tvProgressTemp)

        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener {
            if (currentTmp > minTemp) {
               currentTmp-=1
                tvTemp?.text = getTypeTemp(currentTmp)
                onTempChange?.onChange(currentTmp.toString())
            }
        }
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener {
            if (currentTmp < maxTemp) {
                currentTmp+=1
                tvTemp?.text = getTypeTemp(currentTmp)
                onTempChange?.onChange(currentTmp.toString())
            }
        }

        findViewById<TextViewMedium>(R.id.tvProgressTemp).setOnClickListener( object : ISingleLongClickListener {
            override fun accept(v: View?) {
                if (findViewById<TextViewMedium>(R.id.tvProgressTemp).text.isNotBlank()) {
                    if (findViewById<TextViewMedium>(R.id.tvProgressTemp).text != "--") {
                        onTempClick?.onClick(currentTmp)
                    }
                }
            }
        })

        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()
        findViewById<TextViewRegular>(R.id.tvIndoorTemp).text = getTypeTemp(20)
        findViewById<TextViewRegular>(R.id.tvIndoorTempUnit).text = TempUtil.getTypeTag()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view =  View.inflate(context, R.layout.layout_device_tem, this)
        tvTemp = view.findViewById(R.id.tvProgressTemp)

        findViewById<ImageButton>(R.id.ibDecrease).setOnClickListener {
            if (currentTmp > minTemp) {
               currentTmp-=1
                tvTemp?.text = getTypeTemp(currentTmp)
                onTempChange?.onChange(currentTmp.toString())
            }
        }
        findViewById<ImageButton>(R.id.ibIncrease).setOnClickListener {
            if (currentTmp < maxTemp) {
                currentTmp+=1
                tvTemp?.text = getTypeTemp(currentTmp)
                onTempChange?.onChange(currentTmp.toString())
            }
        }

        findViewById<TextViewMedium>(R.id.tvProgressTemp).setOnClickListener( object : ISingleLongClickListener {
            override fun accept(v: View?) {
                if (findViewById<TextViewMedium>(R.id.tvProgressTemp).text.isNotBlank()) {
                    if (findViewById<TextViewMedium>(R.id.tvProgressTemp).text != "--") {
                        onTempClick?.onClick(currentTmp)
                    }
                }
            }
        })

        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()
        findViewById<TextViewRegular>(R.id.tvIndoorTemp).text = getTypeTemp(20)
        findViewById<TextViewRegular>(R.id.tvIndoorTempUnit).text = TempUtil.getTypeTag()

    }

    fun setOnTempChange(listener: OnTempChange) {
        this.onTempChange = listener
    }

    fun setOnTempClick(listener: OnTempClick) {
        this.onTempClick = listener

    }

    /**
     * currentTmp is not adjusted here. With 25 current and max set to 20, increase stays blocked
     * while decrease steps 24, 23 and so on.
     */
    fun setMinMax(min: Int, max: Int, diff: Int) {
        this.minTemp = min
        this.maxTemp = max
        this.diffValue = diff
    }

    /**
     * The value is neither range-checked nor reported to onTempChange, so device-driven updates do
     * not echo back as user changes.
     */
    fun setTemp(temp: Int) {
        this.currentTmp = temp
        tvTemp?.text = TempUtil.getTypeTemp(currentTmp).toString()
        invalidate()
    }

    fun setIndoorTemp(temp: String) {
        // toInt throws NumberFormatException for text such as "25.5" or "--".
        findViewById<TextViewRegular>(R.id.tvIndoorTemp)?.text = getTypeTemp(temp.toInt())
        invalidate()
    }


    /**
     * Refreshes only tvTempType. tvIndoorTempUnit keeps the tag it received at construction.
     */
    fun setType() {
        findViewById<TextView>(R.id.tvTempType).text = TempUtil.getTypeTag()
        invalidate()
    }

    /**
     * Disabled views do not deliver clicks, so neither callback fires afterwards.
     */
    fun disableAllView() {
        findViewById<TextViewMedium>(R.id.tvProgressTemp).isEnabled = false
        findViewById<ImageButton>(R.id.ibDecrease).isEnabled= false
        findViewById<ImageButton>(R.id.ibIncrease).isEnabled = false
    }

    interface OnTempChange {
        fun onChange(temp: String)
    }

    interface OnTempClick {
        fun onClick(temp: Int)
    }
}

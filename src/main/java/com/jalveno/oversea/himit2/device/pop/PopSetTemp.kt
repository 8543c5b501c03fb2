/*
 * Shows a bottom popup for adjusting a temperature one step at a time within a minimum and
 * maximum. The constructor values are copied into private fields, and the minus and add buttons
 * change only the working copy mTemp. onCreate binds every lateinit view first and then calls
 * setAndCheckTemp and setTitleAndBottom, which both read those views. The type constant picks the
 * title string and decides whether the mode row is shown. Helper methods swap the power icon and
 * the auto, cool and heat mode drawables.
 */
package com.jalveno.oversea.himit2.device.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.BottomPopupView

class PopSetTemp(context: Context,var minTemp:Int,
                 var maxTemp:Int,
                 var temp:Int,
                 isOnOff:Boolean,
                 currMode:String,
                 type:Int,
                 var onChose:(Int)->Unit):
        BottomPopupView(context){

    /**
     * These constants are the values of type: they choose the title, and only TYPE_C1 and TYPE_C2
     * show the mode row.
     */
    companion object{
        const val TYPE_LIFE = 0
        const val TYPE_SWIM = 1
        const val TYPE_C1 = 2
        const val TYPE_C2 = 3
    }
    private var mType:Int = type
    private lateinit var tvCurrentTemp:TextView
    private lateinit var ivMinux:ImageView
    private lateinit var ivAdd:ImageView
    private lateinit var ivOnOff:ImageView
    private lateinit var tvTitle:TextView
    private lateinit var tvModeAuto:TextView
    private lateinit var tvModeCool:TextView
    private lateinit var tvModeHeat:TextView
    private lateinit var llMode:LinearLayout
    /**
     * Working value changed by the buttons; the constructor's temp keeps its first value.
     */
    private var mTemp:Int = temp
    private var mMinTemp:Int = minTemp
    private var mMaxTemp:Int = maxTemp

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_set_temp
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSetTempCancel).setOnClickListener {
            dismiss()
        }
        llMode = findViewById<LinearLayout>(R.id.ll_set_temp_mode)
        tvModeAuto = findViewById<TextView>(R.id.tvSetTempAutoSwitch)
        tvModeCool = findViewById<TextView>(R.id.tvSetTempCoolSwitch)
        tvModeHeat = findViewById<TextView>(R.id.tvSetTempHeatSwitch)
        ivOnOff = findViewById<ImageView>(R.id.ivSetTempOnOffSwitch)
        tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvCurrentTemp =findViewById<TextView>(R.id.tvSetTempCurrent)
        ivMinux = findViewById<ImageView>(R.id.ivSetTempMinus)
        ivAdd = findViewById<ImageView>(R.id.ivSetTempAdd)
        ivMinux.setOnClickListener {
            // The step is applied first and the bounds are checked afterwards. With min 15 and
            // mTemp 16, one tap gives 15 and hides the minus button, so no further tap can go
            // lower.
            mTemp--
            setAndCheckTemp()
        }
        ivAdd.setOnClickListener {
            mTemp++
            setAndCheckTemp()
        }
        // Runs once before any tap so the shown value and button states match the starting
        // temperature.
        setAndCheckTemp()
        setTitleAndBottom()
    }

    private fun setTitleAndBottom(){
        tvTitle.text = resources.getString(when(mType){
            TYPE_LIFE->R.string.set_temp_life_title
            TYPE_SWIM->R.string.set_temp_swim_title
            TYPE_C1->R.string.set_temp_c1_title
            TYPE_C2->R.string.set_temp_c2_title
            else->0
        })
        //是否有模式页面
        llMode.visibility= if (mType == TYPE_C1 || mType == TYPE_C2){
            View.VISIBLE
        }else{
            View.GONE
        }
    }



    /**
     * Example: with min 10, max 30 and mTemp 30, the text shows "30", minus stays visible and add
     * becomes INVISIBLE. INVISIBLE keeps the button's space, so the layout does not shift.
     */
    private fun setAndCheckTemp(){
        tvCurrentTemp.text = mTemp.toString()
        if (mTemp <= mMinTemp){
            ivMinux.visibility = View.INVISIBLE
        }else{
            ivMinux.visibility = View.VISIBLE
        }
        if (mTemp >= mMaxTemp){
            ivAdd.visibility = View.INVISIBLE
        }else{
            ivAdd.visibility = View.VISIBLE
        }
    }

    private fun setOnOffIcon(isOn:Boolean){
        if (isOn){
            ivOnOff.setImageResource(R.mipmap.icon_hotpump_power_on)
        }else{
            ivOnOff.setImageResource(R.mipmap.icon_hotpump_power_off)
        }
    }

    /**
     * Codes 1, 2 and 3 select auto, cool and heat; these are not the TYPE_ constants, and any
     * other code changes nothing.
     */
    private fun setModelOnOff(isOn: Boolean, type:Int){
        when(type){
            1->{setTextViewDrawable(tvModeAuto,if (isOn) R.mipmap.icon_hotpump_auto_on else R.mipmap.icon_hotpump_auto_off)}
            2->{setTextViewDrawable(tvModeCool,if (isOn) R.mipmap.icon_hotpump_colding_on else R.mipmap.icon_hotpump_colding_off)}
            3->{setTextViewDrawable(tvModeHeat,if (isOn) R.mipmap.icon_hotpump_heating_on else R.mipmap.icon_hotpump_heating_off)}
        }
    }

    private fun setTextViewDrawable(tv:TextView,res:Int){
        val drawableDown = resources.getDrawable(res)
        // setCompoundDrawables draws only drawables whose bounds are already set, so the bounds
        // are set here to the drawable's minimum size.
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(),
            drawableDown.getMinimumHeight())
        // The drawable goes in the top slot, above the text.
        tv.setCompoundDrawables(null, drawableDown, null, null)
    }
}

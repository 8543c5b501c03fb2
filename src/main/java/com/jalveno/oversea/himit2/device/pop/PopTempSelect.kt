/*
 * Shows a full-screen popup where the user picks a temperature on a slider. The constructor stores
 * power state, mode and limits. onCreate then binds the views, tints the background from power
 * state and mode, and seeds the slider with the starting temperature. Dragging updates the held
 * value. Releasing hands the released value to onChose and closes the popup, while tapping the
 * background closes it without a callback.
 */
package com.jalveno.oversea.himit2.device.pop

import android.content.Context
import android.widget.LinearLayout
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.widget.TemProgressView
import com.lxj.xpopup.impl.FullScreenPopupView

class PopTempSelect (context: Context, var minTemp:Int, var maxTemp:Int, var temp:Int, isOnOff:Boolean, currMode:String, var onChose : ((temp:Int) -> Unit)):
    FullScreenPopupView(context) {

    /**
     * Working temperature; onCreate replaces it with temp, so 25 only holds before that.
     */
    private var mTemp:Int=25
    private var mIsOnOff:Boolean=false
    private var mCurrMode:String=""
    private var mMinTemp:Int=0
    private var mMaxTemp:Int=0

    init {
        this.mIsOnOff=isOnOff
        this.mCurrMode=currMode
        this.mMinTemp=minTemp
        this.mMaxTemp=maxTemp
    }

    override fun getImplLayoutId(): Int =R.layout.layout_pop_temp_chose

    /**
     * Bound in onCreate; reading them earlier throws because they are lateinit.
     */
    lateinit var llTempBase:LinearLayout
    lateinit var temControlView:TemProgressView

    override fun onCreate() {
        super.onCreate()

        mTemp=temp

        llTempBase=findViewById(R.id.llTempBase)
        // Must follow the findViewById above, since the background is set on llTempBase.
        setBackgroundViaMode(mIsOnOff,mCurrMode)

        llTempBase.setOnClickListener {
            dismiss()
        }

        temControlView=findViewById(R.id.temControlView)
        temControlView.hintView()
        temControlView.setMinMax(mMinTemp,mMaxTemp)
        // Only the lower bound is applied here: temp 10 with a minimum of 16 seeds the slider at
        // 16.
        if(mTemp<mMinTemp){
            mTemp=mMinTemp
        }
        temControlView.setTemp(mTemp)
        temControlView.setOnTempChange(object : TemProgressView.OnTempChange {
            override fun onChange(temp: String) {
                // Keeps the drag value as an Int; the release callback passes its own value
                // instead.
                mTemp= temp.toInt()
            }
        })

        temControlView.setOnTempRelease(object : TemProgressView.OnTempRelease {
            override fun onRelease(temp: Int) {
                onChose.invoke(temp)
                dismiss()
            }

        })

    }

    private fun setBackgroundViaMode(isOn:Boolean,mode:String){
        val e: Else = if(isOn) {
            // Each mode matches its localized label or, for cooling and heating, also a fixed key;
            // any other mode while on falls back to the on background.
            if (mode == context.getString(R.string.mode_ref) || mode == "modeRefrigeration") {
                llTempBase.background=resources.getDrawable(R.drawable.shape_device_bg_on)
            } else if (mode == context.getString(R.string.mode_heat) || mode == "modeHeating") {
                llTempBase.background=resources.getDrawable(R.drawable.shape_device_bg_hot)
            } else if (mode == context.getString(R.string.mode_fan) || mode == context.getString(R.string.mode_auto)) {
                llTempBase.background=resources.getDrawable(R.drawable.shape_device_bg_normal)
            } else if (mode == context.getString(R.string.mode_dry)) {
                llTempBase.background=resources.getDrawable(R.drawable.shape_device_bg_dry)
            } else {
                llTempBase.background=resources.getDrawable(R.drawable.shape_device_bg_on)
            }
            NotDoElse(isOn)
        } else {
            DoElse(isOn)
        }
        // Only runs when the device is off
        e.elseLet {
            llTempBase.background=resources.getDrawable(R.drawable.shape_device_bg_off)
        }
    }

}

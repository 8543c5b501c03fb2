/*
 * Bottom sheet for picking a water mode (cooling or heating) and one strength command, where each
 * tab and option appears only when its flag in mProperty.functions equals "0". onCreate sets the
 * starting background, decides which tabs show, and attaches the click listeners. Tapping a tab
 * rewrites modeCmd and repaints the sheet through setBackgroundViaMode. Tapping an option passes
 * the current modeCmd and a fixed strength string to onChose, then dismisses. If functions is
 * null, every flag check fails, so no listener is attached.
 */
package com.jalveno.oversea.himit2.device.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.hi.base.extentions.singleClickListener
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * Lint is silenced because the class has no (Context, AttributeSet) constructor, so it has to be
 * created in code and cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class PopWaterMode(
    context: Context,
    property: MyDeviceProperty,
    var mode: String,
    isOnOff: Boolean,
    var onChose: (mode: String, strength: String) -> Unit,
) : BottomPopupView(context) {

    /**
     * This is read only as the power state for backgrounds. Nothing here changes it, so an off
     * unit keeps the off background after a tab switch.
     */
    private var mIsOnOff = isOnOff
    private val mMode = mode
    /**
     * This is the mode sent with every option tap. It starts as cooling and changes on tab taps or
     * in the heating-only branch. Listeners read it at tap time, so the last tab tapped decides
     * what is sent.
     */
    private var modeCmd = "modeRefrigeration"
    private val mProperty = property
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_water_mode
    }

    override fun onCreate() {
        super.onCreate()
        // The opening background follows the mode passed in, while modeCmd follows the branches
        // below, so the two can differ until a tab is tapped.
        setBackgroundViaMode(mIsOnOff,mMode)
        // When cooling is enabled, the cooling panel and tab are shown. The heat tab and its
        // divider appear only if heating is enabled as well.
        if (mProperty.functions?.isJumpRefrigeration == "0"){
            this.findViewById<LinearLayout>(R.id.llColdMode).visibility = View.VISIBLE
            this.findViewById<LinearLayout>(R.id.llHeatMode).visibility = View.GONE
            this.findViewById<TextViewRegular>(R.id.tvCool).visibility = View.VISIBLE
            this.findViewById<TextViewRegular>(R.id.tvCool).singleClickListener {
                this.findViewById<LinearLayout>(R.id.llColdMode).visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.llHeatMode).visibility = View.GONE
                modeCmd = "modeRefrigeration"
                setBackgroundViaMode(mIsOnOff,modeCmd)
            }

            if (mProperty.functions?.isJumpHeating == "0"){
                this.findViewById<View>(R.id.lineMode).visibility = View.VISIBLE
                this.findViewById<TextViewRegular>(R.id.tvHeat).visibility = View.VISIBLE
                this.findViewById<TextViewRegular>(R.id.tvHeat).singleClickListener {
                    this.findViewById<LinearLayout>(R.id.llHeatMode).visibility = View.VISIBLE
                    this.findViewById<LinearLayout>(R.id.llColdMode).visibility = View.GONE
                    modeCmd = "modeHeating"
                    setBackgroundViaMode(mIsOnOff,modeCmd)
                }
            }else{
                this.findViewById<View>(R.id.lineMode).visibility = View.GONE
                this.findViewById<TextViewRegular>(R.id.tvHeat).visibility = View.GONE
            }
        }else if (mProperty.functions?.isJumpHeating == "0"){
            findViewById<LinearLayout>(R.id.llColdMode).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llHeatMode).visibility = View.VISIBLE
            findViewById<View>(R.id.lineMode).visibility = View.GONE
            modeCmd = "modeHeating"
            this.findViewById<TextViewRegular>(R.id.tvHeat).visibility = View.VISIBLE
            this.findViewById<TextViewRegular>(R.id.tvHeat).singleClickListener {
                this.findViewById<LinearLayout>(R.id.llHeatMode).visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.llColdMode).visibility = View.GONE
                modeCmd = "modeHeating"
                setBackgroundViaMode(mIsOnOff,modeCmd)
            }
        }
        // The single cooling option is gated on isJumpLowWind and always sends "setMediumWind".
        if (mProperty.functions?.isJumpRefrigeration == "0") {
            if (mProperty.functions?.isJumpLowWind == "0") {
                this.findViewById<LinearLayout>(R.id.llCoolWindDisk).singleClickListener {
                    onChose.invoke(
                        modeCmd,
                        "setMediumWind"
                    )
                    // The popup closes right after the choice is reported.
                    this@PopWaterMode.dismiss()
                }
                findViewById<LinearLayout>(R.id.llCoolWindDisk).visibility = View.VISIBLE
            }
        }
        // Each heating option has its own flag. isJumpSuperHighWind sends "setLowWind",
        // isJumpLowWind sends "setMediumWind", isJumpHighWind sends "setAutomatic" and
        // isJumpMediumWind sends "setHighWind". For example, tapping the heat tab and then
        // llHeatingWindDisk calls onChose("modeHeating", "setMediumWind").
        if (mProperty.functions?.isJumpHeating == "0") {
            if (mProperty.functions?.isJumpSuperHighWind == "0") {
                // Visibility is set on the parent row, while the listener sits on the inner row.
                findViewById<LinearLayout>(R.id.llParentHeatFloorHeating).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llHeatFloorHeating).singleClickListener {
                    onChose.invoke(
                        modeCmd,
                        "setLowWind"
                    )
                    this@PopWaterMode.dismiss()
                }
            }

            if (mProperty.functions?.isJumpLowWind == "0") {
                findViewById<LinearLayout>(R.id.llParentHeatingWindDisk).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llHeatingWindDisk).singleClickListener {
                    onChose.invoke(
                        modeCmd,
                        "setMediumWind"
                    )
                    this@PopWaterMode.dismiss()
                }
            }

            if (mProperty.functions?.isJumpHighWind == "0") {
                findViewById<LinearLayout>(R.id.llParentHeatingSwimmingPond).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.llHeatingSwimmingPond).singleClickListener {
                    onChose.invoke(
                        modeCmd,
                        "setAutomatic"
                    )
                    this@PopWaterMode.dismiss()
                }
            }

            if (mProperty.functions?.isJumpMediumWind == "0") {
                findViewById<LinearLayout>(R.id.llParentHeatingHotWater).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.llHeatingHotWater).singleClickListener {
                    onChose.invoke(
                        modeCmd,
                        "setHighWind"
                    )
                    this@PopWaterMode.dismiss()
                }
            }
        }
    }

    // Picks the popup background from the power state and the selected mode
    private fun setBackgroundViaMode(isOn: Boolean, mode: String) {
        val e: Else = if (isOn) {
            // When the unit is on, "modeHeating" gets the hot shape, and any other string, cooling
            // included, gets the on shape.
            when(mode){
                "modeRefrigeration" -> findViewById<LinearLayout>(R.id.popAirMode).background = resources.getDrawable(R.drawable.shape_device_bg_on)
                "modeHeating" -> findViewById<LinearLayout>(R.id.popAirMode).background = resources.getDrawable(R.drawable.shape_device_bg_hot)
                else -> findViewById<LinearLayout>(R.id.popAirMode).background = resources.getDrawable(R.drawable.shape_device_bg_on)
            }
            NotDoElse(isOn)
        } else {
            DoElse(isOn)
        }
        e.elseLet {
            findViewById<LinearLayout>(R.id.popAirMode).background = resources.getDrawable(R.drawable.shape_device_bg_off)
        }
    }

}

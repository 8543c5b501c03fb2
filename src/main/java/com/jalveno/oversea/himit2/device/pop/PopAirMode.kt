package com.jalveno.oversea.himit2.device.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.config.Mode
import com.lxj.xpopup.core.BottomPopupView
import org.greenrobot.eventbus.EventBus

/**
 * Bottom popup listing the modes or fan speeds of an air-conditioner unit. The entry matching
 * currMode starts checked; a tap posts the chosen Mode on EventBus (the open screen's
 * refreshMode tells a mode from a fan speed by its modeType) and closes the popup.
 */
@SuppressLint("ViewConstructor")
class PopAirMode(
    context: Context,
    private val modes: ArrayList<Mode>,
    private val isOnOff: Boolean,
    private val currMode: String,
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_pop_air_mode

    override fun onCreate() {
        super.onCreate()
        // The background follows the power state and the current mode, as on the screen behind.
        findViewById<LinearLayout>(R.id.llAirMode).background = resources.getDrawable(
            when {
                !isOnOff -> R.drawable.shape_device_bg_off
                currMode == context.getString(R.string.mode_heat) -> R.drawable.shape_device_bg_hot
                currMode == context.getString(R.string.mode_dry) -> R.drawable.shape_device_bg_dry
                currMode == context.getString(R.string.mode_fan) || currMode == context.getString(R.string.mode_auto) ->
                    R.drawable.shape_device_bg_normal
                else -> R.drawable.shape_device_bg_on
            }
        )
        val adapter = PopDeviceModeAdapter(R.layout.item_pop_device_mode, modes)
        val recyclerView = findViewById<RecyclerView>(R.id.rvAirMode)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        modes.indexOfFirst { it.modeTag == currMode }.takeIf { it >= 0 }?.let { adapter.setSingleChecked(it) }
        adapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(modes[position])
            dismiss()
        }
    }
}

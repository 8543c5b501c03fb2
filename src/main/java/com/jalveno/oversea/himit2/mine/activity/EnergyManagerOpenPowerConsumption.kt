/*
 * Single-click listener that navigates to the "/scene/PowerConsumptionActivity" route on each
 * accept and ignores the view, which may be null.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.listener.ISingleClickListener

class EnergyManagerOpenPowerConsumption : ISingleClickListener {
    override fun accept(p1: View?) {
        navigation("/scene/PowerConsumptionActivity")
    }
}

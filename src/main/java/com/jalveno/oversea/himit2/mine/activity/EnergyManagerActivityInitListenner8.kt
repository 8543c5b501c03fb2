package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.zalmevik.juconnect.core.extentions.navigation

/**
 * Opens the same save-energy route as EnergyManagerActivityInitListenner1 does.
 */
internal object EnergyManagerActivityInitListenner8 : (View) -> Unit {
    override fun invoke(p1: View) {
        navigation("/scene/SaveEnergyActivity")
    }

}

package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.zalmevik.juconnect.core.extentions.navigation

/**
 * Opens the same coefficient-energy route as EnergyManagerActivityInitListenner2 does.
 */
internal object EnergyManagerActivityInitListenner9 : (View) -> Unit {
    override fun invoke(p1: View) {
        navigation("/scene/CoefficientEnergyActivity")
    }

}

/*
 * View click lambda that navigates to the "/scene/CoefficientEnergyActivity" route and ignores the
 * clicked view.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.zalmevik.juconnect.core.extentions.navigation

internal object EnergyManagerOpenCoefficientEnergy : (View) -> Unit {
    override fun invoke(p1: View) {
        navigation("/scene/CoefficientEnergyActivity")
    }
}

package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.zalmevik.juconnect.core.extentions.navigation

/**
 * Opens the same coefficient-energy route as EnergyManagerOpenCoefficientEnergy does.
 */
internal object EnergyManagerFactorRowOpenCoefficientEnergy : (View) -> Unit {
    override fun invoke(p1: View) {
        navigation("/scene/CoefficientEnergyActivity")
    }

}

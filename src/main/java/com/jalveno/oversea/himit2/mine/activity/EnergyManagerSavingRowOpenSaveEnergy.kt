package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.zalmevik.juconnect.core.extentions.navigation

/**
 * Opens the same save-energy route as EnergyManagerOpenSaveEnergy does.
 */
internal object EnergyManagerSavingRowOpenSaveEnergy : (View) -> Unit {
    override fun invoke(p1: View) {
        navigation("/scene/SaveEnergyActivity")
    }

}

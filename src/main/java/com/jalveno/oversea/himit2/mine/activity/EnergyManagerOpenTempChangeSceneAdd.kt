/*
 * View click lambda that navigates to the "/scene/SceneTempChangeAddActivity" route; the clicked
 * view is unused.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.zalmevik.juconnect.core.extentions.navigation

internal object EnergyManagerOpenTempChangeSceneAdd : (View) -> Unit {
    override fun invoke(p1: View) {
        navigation("/scene/SceneTempChangeAddActivity")
    }

}

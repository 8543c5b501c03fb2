/*
 * Boolean callback that ignores its argument, for places requiring a handler.
 */
package com.jalveno.oversea.himit2.mine.activity

internal object EnergyManagerIgnoreBooleanLambda : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}

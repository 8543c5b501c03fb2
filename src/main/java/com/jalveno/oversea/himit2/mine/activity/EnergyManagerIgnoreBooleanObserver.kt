/*
 * Boolean LiveData observer that does nothing, whether the value is null or not.
 */
package com.jalveno.oversea.himit2.mine.activity

import androidx.lifecycle.Observer

internal object EnergyManagerIgnoreBooleanObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        t?.apply {
        }
    }
}

/*
 * Observer of Boolean values that takes no action on any value.
 */
package com.jalveno.oversea.himit2

import androidx.lifecycle.Observer

internal object NullCheckObserver : Observer<Boolean> {

    override fun onChanged(t: Boolean?) {
        t?.let {

        }

    }

}

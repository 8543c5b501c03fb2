/*
 * Error handler for device on/off commands; it ignores the thrown error.
 */
package com.jalveno.oversea.himit2

internal object DeviceOnOffErrorCallback : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {

    }
}

/*
 * Callback contract in which success, failure and exception each receive a SoftApResult.
 */
package com.jalveno.oversea.himit2.device.wifi.test

import com.jalveno.oversea.himit2.device.wifi.bean.SoftApResult

interface NetCallBack {
    fun onSuccess(info: SoftApResult)
    fun onFail(errorCode: SoftApResult)
    fun onException(e: SoftApResult)
}

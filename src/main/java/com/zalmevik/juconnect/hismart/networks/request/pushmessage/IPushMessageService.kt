/*
 * Callback-style contract for registering and clearing a push device token; each call returns a
 * Disposable for cancelling the request.
 */
package com.zalmevik.juconnect.hismart.networks.request.pushmessage

import io.reactivex.disposables.Disposable

interface IPushMessageService {

    /**
     * 订阅
     */
    fun subscribePush(deviceToken: String,success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 取消订阅
     */
    fun unsubcribePush(deviceToken: String,success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

}

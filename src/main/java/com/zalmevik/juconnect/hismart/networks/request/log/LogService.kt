/*
 * Callback-style contract for log upload, paged log query and the wifi config lookup; each call
 * returns a Disposable the caller can use to cancel it.
 */
package com.zalmevik.juconnect.hismart.networks.request.log

import com.zalmevik.juconnect.hismart.networks.request.log.model.AppLog
import com.zalmevik.juconnect.hismart.networks.request.log.model.ResultData

import io.reactivex.disposables.Disposable

import java.io.File

interface LogService {

    fun appLogUp(
        file : File,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * These null defaults carry over to implementations, which Kotlin does not allow to redeclare
     * them.
     */
    fun appLogGet(
        pageSize: String,
        currentPage: String,
        startTime: String? = null,
        endTime: String? = null,
        userName: String? = null,
        success: (List<AppLog>) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun loopSeach(
        ticket: String,
        wifiId: String,
        success: (ResultData) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable
}

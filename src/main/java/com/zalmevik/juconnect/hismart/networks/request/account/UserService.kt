/*
 * Callback-style contract for account requests: each method takes success and failure lambdas and
 * returns a Disposable the caller can dispose to cancel the request and stop further callbacks.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.account.model.SeachUserResponse
import io.reactivex.disposables.Disposable

interface UserService {
    fun getUserInfoByEmail(
        userId: String,
        success: (response: SeachUserResponse?) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): Disposable

    fun deleteUserData(
        appId: String,
        customerId: String,
        success: (response: HiResponse?) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): Disposable
}

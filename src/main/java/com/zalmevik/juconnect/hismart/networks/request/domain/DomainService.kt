/*
 * Callback-based contract for fetching the user's domain, so callers never touch Rx types.
 */
package com.zalmevik.juconnect.hismart.networks.request.domain

import com.zalmevik.juconnect.hismart.networks.request.domain.model.UserDomain
import io.reactivex.disposables.Disposable

/**
 * Cancelling the request means disposing the returned Disposable.
 */
interface DomainService {
    fun getUserDomain(
        success: (UserDomain) -> Unit, failure: (Throwable) -> Unit
    ): Disposable

}

package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import io.reactivex.disposables.Disposable

/**
 * 账号网络请求的service接口: here only the profile read the Me screens use (the account module
 * brings the rest). failure gets transport errors only.
 */
interface AccountService {

    /**
     * The signed-in user's profile; null when the cloud refuses.
     */
    fun getUserProfile(success: (UserProfile?) -> Unit, failure: (Throwable) -> Unit): Disposable
}

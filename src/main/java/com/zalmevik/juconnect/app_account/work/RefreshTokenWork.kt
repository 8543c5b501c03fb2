/*
 * Refreshes the stored user's access token on WorkManager's worker thread and blocks until
 * HiSmart's refreshToken callback runs. The request sends the device id and serial that
 * DevSerialWork places in AppConfig. On success the response is cached, AccountConst.jhkToken is
 * set and the new refresh token is saved. On failure a flag makes the result retry.
 */
package com.zalmevik.juconnect.app_account.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.CountDownLatch
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.core.global.AccountConst
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.core.HiSmart

class RefreshTokenWork(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        LoggerUtil.e("RefreshTokenWork")
        val userInfo = AccountUtils.getUserInfo()
        // The callback thread writes this flag and doWork reads it after await, and the latch
        // makes the callback's write visible to that read.
        var failed = false
        val latch = CountDownLatch(1)
        // With no stored user info no request is made and nothing waits on the latch, so the
        // result is success.
        userInfo?.apply {
            HiSmart.getInstance().accountService()
                .refreshToken(refreshToken, AppConfig.jhkDeviceId, AppConfig.jhlDevSirial) {
                    success {
                        LoggerUtil.e("RefreshTokenWork - success")
                        // Reuses the password, email, login source and third-party id from the
                        // stored user info together with the new response.
                        AccountUtils.cacheLoginInfo(
                            it,
                            userInfo.password,
                            userInfo.email,
                            userInfo.loginSource,
                            userInfo.thirdPlatformId
                        )
                        AccountConst.jhkToken = it.accessToken
                        AccountUtils.updateRefreshToken(it.refreshToken, it.customerId)
                        latch.countDown()
                    }
                    // A failed refresh is logged and doWork returns retry, so
                    // WorkManager tries again.
                    failure {
                        LoggerUtil.e("RefreshTokenWork - failure: $it")
                        failed = true
                        latch.countDown()
                    }
                }
            // There is no timeout here, so the worker thread stays blocked until either callback
            // counts down.
            latch.await()
        }
        return if (failed) Result.retry() else Result.success()
    }
}

package com.zalmevik.juconnect.app_account.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.core.global.AccountConst
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.core.HiSmart

class RefreshTokenWork(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        LoggerUtil.e("RefreshTokenWork")
        val userInfo = AccountUtils.getUserInfo()
        // With no stored user info nothing is refreshed, and the work still reports success.
        userInfo?.apply {
            HiSmart.getInstance().accountService()
                .refreshToken(refreshToken, AppConfig.jhkDeviceId, AppConfig.jhlDevSirial) {
                    success {
                        LoggerUtil.e("RefreshTokenWork - success")
                        // Password, email, login source and platform id are taken from the
                        // previous user info.
                        AccountUtils.cacheLoginInfo(
                            it,
                            userInfo.password,
                            userInfo.email,
                            userInfo.loginSource,
                            userInfo.thirdPlatformId
                        )
                        AccountConst.jhkToken = it.accessToken
                        AccountUtils.updateRefreshToken(it.refreshToken, it.customerId)
                    }
                    // A failed refresh is only logged. doWork still returns success, so
                    // WorkManager does not retry.
                    failure {
                        LoggerUtil.e("RefreshTokenWork - failure: $it")
                    }
                }
        }
        return Result.success()
    }
}

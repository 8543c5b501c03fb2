/*
 * Asks HiSmart for the user profile asynchronously. A non-null profile has its names and photo URL
 * saved and is then posted on the default EventBus.
 */
package com.zalmevik.juconnect.app_account.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.core.HiSmart
import org.greenrobot.eventbus.EventBus

class UserProfileWork(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        LoggerUtil.e("UserProfileWork")
        HiSmart.getInstance().accountService()
            .getUserProfile({
                // A null profile saves nothing and posts no event.
                it?.apply {
                    AccountUtils.saveLoginUserInfoDatabase(firstName, lastName, photoUrl)
                    EventBus.getDefault().post(it)
                }
            }, {})
        // Success is returned without waiting for the callback, so the result does not reflect
        // whether the fetch worked.
        return Result.success()
    }
}

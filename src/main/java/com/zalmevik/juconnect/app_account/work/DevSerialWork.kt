/*
 * Each run makes a new device serial, then stores it and a device id built from it in the
 * "Hi-Mit2" SPUtils store. It also copies both into AppConfig fields and passes the serial to
 * HiSmart through updateJhkSerial.
 */
package com.zalmevik.juconnect.app_account.work

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.SPUtils
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart
import java.util.UUID

class DevSerialWork(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Serial is a dash-free UUID followed by the current time in milliseconds
        val randomUUID = UUID.randomUUID().toString()
        // Dropping the four dashes leaves 32 hex characters, and the millisecond count is appended
        // after them.
        val replace = randomUUID.replace("-","")
        val devSerial = replace + System.currentTimeMillis().toString()
        SPUtils.getInstance("Hi-Mit2").put("key_jhk_dev_serial",devSerial)
        val jhkDeviceId = "td0010010000" + devSerial
        SPUtils.getInstance("Hi-Mit2").put("key_jhk_device_id",jhkDeviceId)
        // RefreshTokenWork reads these two AppConfig fields directly, so it picks up the new
        // values without reading preferences.
        AppConfig.jhlDevSirial = devSerial
        AppConfig.jhkDeviceId = jhkDeviceId

        HiSmart.getInstance().updateJhkSerial(devSerial)
        return if (TextUtils.isEmpty(devSerial)) {
            Result.retry()
        } else {
            Result.success()
        }
    }
}

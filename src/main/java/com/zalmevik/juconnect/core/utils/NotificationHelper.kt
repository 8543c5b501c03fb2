/*
 * Registers one notification channel whose id and visible name are both DEFAULT_CHANNEL_ID.
 */
package com.zalmevik.juconnect.core.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * 通知渠道
 */
object NotificationHelper {

    const val DEFAULT_CHANNEL_ID = "default"

    /**
     * Notification channels exist only from API 26, so callers must guard this call by SDK level.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun initDefaultChannel(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
}

package com.jalveno.oversea.himit2.notification

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hi.base.UserUtil
import com.jalveno.oversea.himit2.R
import com.zalmevik.juconnect.core.utils.NotificationHelper
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

/**
 * Firebase push: a new token is kept and, for a signed-in user, registered with the cloud; a push
 * message is shown as a notification (title and text from its notification, else from its data
 * "title" and "msg") that opens the app.
 */
class HimitMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        UserUtil.setFcmToken(token)
        if (UserUtil.getToken().isNotEmpty()) {
            HiSmart.getInstance().pushMessageService().subscribePush(token,
                { LoggerUtil.e("fireBase: new token registered $it") },
                { LoggerUtil.e("fireBase: new token not registered ${it.message}") })
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = ChatData(
            notifyId++,
            R.mipmap.ic_notification,
            message.notification?.title ?: message.data["title"] ?: "",
            message.notification?.body ?: message.data["msg"] ?: ""
        )
        val open = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, data.notifyId, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(this, NotificationHelper.DEFAULT_CHANNEL_ID)
            .setSmallIcon(data.smallIcon)
            .setContentTitle(data.contentTitle)
            .setContentText(data.contentText)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(this).notify(data.notifyId, notification)
    }

    companion object {
        private var notifyId = 1
    }
}

// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging), whose servers
// can't be reached here: a plain Service whose callbacks the app overrides; nothing calls them but
// whoever starts the service by hand. Written from the app's calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    /** A push message arrived while the app runs. */
    open fun onMessageReceived(message: RemoteMessage) {}

    /** The install's push token changed. */
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

/** A push message: its data pairs and, when sent as one, the notification's title and body. */
class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}

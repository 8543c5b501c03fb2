// Stand-in for BaseNotification (com.dboy.base.notify), written from the app's calls.
package com.dboy.base.notify

/** What a notification shows: its small icon, title and text. */
interface BaseNotificationData {
    val smallIcon: Int
    val contentTitle: CharSequence?
    val contentText: CharSequence?
}

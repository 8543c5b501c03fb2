/*
 * Immutable notification payload whose small icon, title and text getters simply return the icon
 * resource, title and content passed in.
 */
package com.jalveno.oversea.himit2.notification

import androidx.annotation.DrawableRes
import com.dboy.base.notify.BaseNotificationData

data class ChatData(val notifyId:Int,@DrawableRes val icon:Int, val title:String, val content:String):BaseNotificationData {

    override val smallIcon: Int
        get() = icon
    override val contentTitle: CharSequence
        get() = title
    override val contentText: CharSequence
        get() = content

}

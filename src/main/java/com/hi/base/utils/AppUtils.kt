/*
 * Looks up this app's version name, which is empty when the system gives none, and the device
 * model.
 */
package com.hi.base.utils

import android.content.Context
import android.os.Build

object AppUtils {

    fun getVerName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getMobileModel(): String = Build.MODEL
}

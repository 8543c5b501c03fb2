package com.hi.base.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.hi.base.BaseApplication

/**
 * Toasts on the application context, so they work from any screen or callback.
 */
object ToastUtils {

    @JvmStatic
    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShort(@StringRes resId: Int) = show(BaseApplication.context.getString(resId), Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    @JvmStatic
    fun showLong(@StringRes resId: Int) = show(BaseApplication.context.getString(resId), Toast.LENGTH_LONG)

    /**
     * Callbacks off the main thread (the SDK's error converter runs on the network thread) have
     * their toast posted to the main thread, where a toast must be made.
     */
    private fun show(text: CharSequence?, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.context, text ?: "", duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { show(text, duration) }
        }
    }
}

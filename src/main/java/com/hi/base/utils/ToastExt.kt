package com.hi.base.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Short toast on this context.
 */
fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Short toast from a fragment; nothing is shown once it is detached.
 */
fun Fragment.showToast(msg: String) {
    context?.showToast(msg)
}

/**
 * Short toast on the given context, for callers that are not a Context themselves. Its own JVM
 * name keeps it apart from Context.showToast, which compiles to the same signature.
 */
@JvmName("showToastOn")
fun showToast(context: Context, msg: String) {
    context.showToast(msg)
}

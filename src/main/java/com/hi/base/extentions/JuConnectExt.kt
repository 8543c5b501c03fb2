/*
 * Extensions that show dialogs through DialogManager and wrap click handlers in
 * ISingleClickListener.
 */
package com.hi.base.extentions

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.core.utils.DialogManager

/**
 * 展示弹窗
 */
fun DialogFragment.displayDialog(fm: FragmentManager) {
    DialogManager.displayDialog(this, fm)
}

fun DialogFragment.displayDialog(fm: FragmentManager, tag: String) {
    DialogManager.displayDialog(this, fm, tag)
}

fun DialogFragment.dismissDialog(fm: FragmentManager) {
    // Does nothing when the fragment is not currently added.
    if (isAdded) dismiss()
}

/**
 * Dismisses whatever dialog the manager holds under this tag, which need not be the receiver;
 * nothing happens if the tag finds no fragment or a non-dialog one.
 */
fun DialogFragment.dismissDialog(fm: FragmentManager, tag: String) {
    (fm.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
}

/**
 * View的点击 单次延时过滤
 */
fun View.singleClickListener(action: (thisView: View) -> Unit) {
    setOnClickListener(object : ISingleClickListener {
        override fun accept(v: View) {
            action(v)
        }
    })
}

package com.zalmevik.juconnect.core.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows a dialog fragment unless it is already added.
 */
object DialogManager {

    fun displayDialog(dialog: DialogFragment, fm: FragmentManager, tag: String = dialog.javaClass.simpleName) {
        if (!dialog.isAdded) dialog.show(fm, tag)
    }
}

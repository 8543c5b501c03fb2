/*
 * Blocking loading indicator: onCreate sets a title-less style and turns off cancelling before the
 * view is inflated, so back presses and outside touches don't close it.
 */
package com.zalmevik.juconnect.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hi.base.R

/**
 * Loading spinner as a DialogFragment, built from R.layout.fragment_loading_dialog.
 */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which onCreate precedes.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_loading_dialog, container, false)
}

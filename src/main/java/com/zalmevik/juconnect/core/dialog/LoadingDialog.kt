/*
 * Shows an inflated loading layout in a styled AlertDialog that outside taps cannot close; show()
 * displays it, then sets the window's dim amount to zero.
 */
package com.zalmevik.juconnect.core.dialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.hi.base.R

class LoadingDialog(val activity: Activity) :
    AlertDialog(activity, R.style.LoadingDialog) {

    private val view by lazy {
        LayoutInflater.from(activity)
            .inflate(R.layout.fragment_loading_dialog, null, false)
    }

    init {
        setView(view)
        setCanceledOnTouchOutside(false)
    }


    override fun dismiss() {
        super.dismiss()
    }

    fun show(
        message: CharSequence,
    ) {
        super.show()
        // Runs after super.show() so the dialog's window is live, and onWindowAttributesChanged
        // applies the edited attributes to it.
        window!!.attributes.let {
            it.dimAmount = 0f
            onWindowAttributesChanged(it)
        }
    }


}

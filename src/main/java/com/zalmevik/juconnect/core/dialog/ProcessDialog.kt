/*
 * Full-screen progress dialog: showDialog stretches the window to fill the screen, strips the
 * decor view's padding and then shows it, while setProcess and getProcess write and read the
 * progress bar in the inflated layout.
 */
package com.zalmevik.juconnect.core.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.hi.base.R

class ProcessDialog(val activity: Activity) :
    AlertDialog(activity, R.style.LoadingDialog) {

    private val view by lazy {
        LayoutInflater.from(activity)
            .inflate(R.layout.fragment_process_dialog, null, false)
    }

    init {
        setView(view)
    }


    override fun dismiss() {
        super.dismiss()
    }

    fun showDialog(
    ) {
        // Window attributes are edited before super.show(), so the dialog first appears already
        // centred and full size.
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = lp
        super.show()
    }

    /**
     * Call only after showDialog, because the lookup needs the dialog content installed or !!
     * throws. ProgressBar clamps the value to 0..max, so 150 with a max of 100 is stored as 100.
     */
    fun setProcess(p: Int) {
        findViewById<ProgressBar>(R.id.progressBar)!!.progress = p
    }

    fun getProcess(): Int {
        return findViewById<ProgressBar>(R.id.progressBar)!!.progress
    }


}

/*
 * The hosting screen passes its GetHeadPicPopupWindowClickListener in through
 * addGetHeadPicPopupWindowClickListener. The dialog's three buttons then either forward to it or
 * just close the dialog. Only one listener is kept, so a second call replaces the first.
 */
package com.zalmevik.juconnect.app_account.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalmevik.juconnect.app_account.R

/**
 * 头像来源选择: take a photo or pick one from the album; either choice closes the dialog first.
 */
class GetHeadPicPopupWindow : DialogFragment() {

    /**
     * What the screen does for each choice.
     */
    interface GetHeadPicPopupWindowClickListener {
        fun takePhotosClick()
        fun selectFromAlbumClick()
    }

    /**
     * Null until addGetHeadPicPopupWindowClickListener is called.
     */
    private var listener: GetHeadPicPopupWindowClickListener? = null

    fun addGetHeadPicPopupWindowClickListener(listener: GetHeadPicPopupWindowClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pop_get_head_pic, container, false)
        view.findViewById<TextView>(R.id.tv_take_photo).setOnClickListener {
            dismiss()
            // Without a listener set, both choices only close the dialog. Cancel never calls the
            // listener.
            listener?.takePhotosClick()
        }
        view.findViewById<TextView>(R.id.tv_select_album).setOnClickListener {
            dismiss()
            listener?.selectFromAlbumClick()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        return view
    }
}

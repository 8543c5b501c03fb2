/*
 * Bottom sheet that asks whether a picture should come from the camera or the gallery. The
 * listener set through setOnConfirmCallback gets true for camera and false for gallery, and both
 * of those rows close the sheet after the call.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import android.widget.LinearLayout
import com.jalveno.oversea.himit2.mine.R
import com.lxj.xpopup.core.BottomPopupView

/**
 *
 *    desc   : 选择图片（相机或相册）
 */
class PopSeleteImg(context: Context) : BottomPopupView(context) {

    interface OnConfirmCallback {
        fun accept(isCamera: Boolean)
    }

    /**
     * Null until setOnConfirmCallback runs. It is read at click time, so it can be set before or
     * after the sheet is shown, and with none set a tap only closes the sheet.
     */
    private var mOnConfirmCallback: OnConfirmCallback? = null
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_img_select
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.ll_camera).setOnClickListener {
            mOnConfirmCallback?.accept(true)
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_picture).setOnClickListener {
            mOnConfirmCallback?.accept(false)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun setOnConfirmCallback(listener: OnConfirmCallback?) {
        mOnConfirmCallback = listener
    }
}

/*
 * Centered dialog that shows an upload or submit outcome. The ok flag picks a green tick or a red
 * warning icon, and mType picks the wording: 0 for upload, 1 for submit. With any other mType, the
 * title keeps its layout text.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.mine.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.layout_pop_result.view.*

class PopResult(context: Context,isOk: Boolean,type: Int) : CenterPopupView(context) {

    private var ok: Boolean = isOk
    var mType: Int = type

    override fun getImplLayoutId(): Int = R.layout.layout_pop_result

    override fun onCreate() {
        super.onCreate()

        // On success this returns NotDoElse and on failure DoElse, so elseLet below is entered
        // only on failure.
        val result = if (ok) {
            iv_title.setImageResource(R.mipmap.ic_c_yes_green)
            if (mType == 0) {
                tv_title.text = context.getString(R.string.upload_completed)
            } else if (mType == 1) {
                tv_title.text = context.getString(R.string.submit_successfully)
            }
            NotDoElse(ok)
        } else {
            DoElse(ok)
        }
        // Failure branch only runs when ok is false
        result.elseLet {
            iv_title.setImageResource(R.mipmap.ic_c_warn_red)
            if (mType == 0) {
                tv_title.text = context.getString(R.string.upload_failed)
            } else if (mType == 1) {
                tv_title.text = context.getString(R.string.submitted_failed)
            }
        }
        // Confirm only closes the dialog, and nothing is reported back to the caller.
        tv_confirm.singleClickListener {
            dismiss()
        }
    }

}

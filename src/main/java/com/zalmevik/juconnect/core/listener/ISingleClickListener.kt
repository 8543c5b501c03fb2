/*
 * Click listener whose default onClick passes the view to accept only when
 * FastClickUtils.isCanClick() returns true; implementers override accept, not onClick.
 */
package com.zalmevik.juconnect.core.listener

import android.view.View
import com.zalmevik.juconnect.core.utils.FastClickUtils

/**
 * 防止快速点击
 */
interface ISingleClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        if (FastClickUtils.isCanClick()) {
            accept(v)
        }
    }

    fun accept(v: View)

}

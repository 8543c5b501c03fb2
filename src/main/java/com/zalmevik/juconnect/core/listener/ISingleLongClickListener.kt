/*
 * Same gate as ISingleClickListener but using FastClickLimitUtils; despite its name it handles
 * ordinary clicks through View.OnClickListener, not long clicks.
 */
package com.zalmevik.juconnect.core.listener

import android.view.View
import com.zalmevik.juconnect.core.utils.FastClickLimitUtils

/**
 * 限制快速点击
 */
interface ISingleLongClickListener :View.OnClickListener{

    override fun onClick(v: View) {
        if (FastClickLimitUtils.isCanClick()) {
            accept(v)
        }
    }

    fun accept(v: View)
}

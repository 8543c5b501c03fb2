/*
 * Attach popup that only shows layout_pop_fav; it adds no behaviour or listeners beyond its base
 * class.
 */
package com.jalveno.oversea.himit2.device.pop

import android.annotation.SuppressLint
import android.content.Context
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.AttachPopupView

@SuppressLint("ViewConstructor")
class PopupFav(context: Context) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_fav
    }

    override fun onCreate() {
        super.onCreate()
    }
}

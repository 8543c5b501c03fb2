/*
 * Attach popup with one favourite toggle row. Its label and icon show whether the item is already
 * favourited, chosen once in onCreate from isUsed. Tapping the row runs the caller's callback and
 * then closes the popup, without changing isUsed itself.
 */
package com.jalveno.oversea.himit2.device.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.hi.common.widget.TextViewRegular
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.AttachPopupView

@SuppressLint("ViewConstructor")
class PopupFavoriteAdd(
    private val isUsed: Boolean,
    context: Context,
    var onClick: () -> Unit
) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_favorite_add
    }

    override fun onCreate() {
        super.onCreate()
        if (isUsed) {
            findViewById<TextViewRegular>(R.id.tvUsed).setText(R.string.unfavorite)
            findViewById<ImageView>(R.id.ivUsed).setImageResource(R.mipmap.ic_device_used)
        } else {
            findViewById<TextViewRegular>(R.id.tvUsed).setText(R.string.favorite)
            findViewById<ImageView>(R.id.ivUsed).setImageResource(R.mipmap.ic_device_collect)
        }
        // The callback takes no argument, so the caller must keep its own record of isUsed to know
        // whether the tap means add or remove.
        findViewById<LinearLayout>(R.id.ll_add_favorite).setOnClickListener {
            onClick()
            dismiss()
        }
    }
}

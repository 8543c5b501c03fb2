package com.jalveno.oversea.himit2.home.pop

import android.content.Context
import android.widget.TextView
import com.hi.base.UserUtil
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * How to join a group: a member is added by the group's administrator with the member's e-mail
 * address, so this only tells the user which address to give. Confirm closes it.
 */
class PopupJoinEnterprise(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_join_group

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.join_to_group)
        findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.join_group_tips, UserUtil.getEmail())
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}

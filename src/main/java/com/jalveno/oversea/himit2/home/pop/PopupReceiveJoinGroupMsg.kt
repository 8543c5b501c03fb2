package com.jalveno.oversea.himit2.home.pop

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.CenterPopupView
import com.zalmevik.juconnect.core.global.Paths

/**
 * Welcomes the user into the group [homeName] an administrator has just added them to. Confirm
 * leaves the no-group screen that showed it for the main screen.
 */
class PopupReceiveJoinGroupMsg(context: Context, private val homeName: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_join_group

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.welcome_join_group)
        findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.joined_group_tips, homeName)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            ARouter.getInstance().build(Paths.App.MainActivity).navigation()
            (context as? Activity)?.finish()
        }
    }
}

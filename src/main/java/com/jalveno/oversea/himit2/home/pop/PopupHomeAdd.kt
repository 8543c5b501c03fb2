package com.jalveno.oversea.himit2.home.pop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hi.base.UserUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.activity.HimitBindActivity
import com.lxj.xpopup.core.AttachPopupView

/**
 * 添加菜单: the Home tab's "+" menu: add a device (administrators of the current home only) or
 * create a home.
 */
class PopupHomeAdd(context: Context) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_pop_home_add

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvAddDevice).apply {
            visibility = if (UserUtil.isAdmin()) View.VISIBLE else View.GONE
            setOnClickListener {
                context.startActivity(Intent(context, HimitBindActivity::class.java))
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tvCreateHome).setOnClickListener {
            // By name, as the member screens open it; type 1 only closes it after saving.
            val intent = Intent()
            intent.setClassName(context, "com.jalveno.oversea.himit2.home.activity.EnterpriseAddActivity")
            intent.putExtra("type", 1)
            context.startActivity(intent)
            dismiss()
        }
    }
}

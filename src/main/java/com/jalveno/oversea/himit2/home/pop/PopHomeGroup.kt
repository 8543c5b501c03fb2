/*
 * Shows the given homes in a popup list and reacts to a pick. onCreate builds the adapter from a
 * copy of the list. The click handler reads the same position from the original list, which keeps
 * the same order. Each row's colour is chosen by comparing its id with the stored current home id.
 */
package com.jalveno.oversea.himit2.home.pop

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.jalveno.oversea.himit2.R
import com.lxj.xpopup.core.AttachPopupView
import org.greenrobot.eventbus.EventBus

/**
 * 家庭切换: the user's homes under the Home tab's title, the current one highlighted. Picking a
 * home posts it on the EventBus (the tabs switch to it); the last entry, a Home with id 0, opens
 * the screen that creates a home.
 */
class PopHomeGroup(context: Context, private val homes: List<Home>) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_pop_home_group

    override fun onCreate() {
        super.onCreate()
        val adapter = HomeGroupAdapter(homes.toMutableList())
        findViewById<RecyclerView>(R.id.rvHomeGroup).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val home = homes[position]
            // The id-0 entry is the create row; it opens the screen by class name with type 1, the
            // same way PopupHomeAdd does.
            if (home.id == 0) {
                val intent = Intent()
                intent.setClassName(context, "com.jalveno.oversea.himit2.home.activity.EnterpriseAddActivity")
                intent.putExtra("type", 1)
                context.startActivity(intent)
            } else {
                EventBus.getDefault().post(home)
            }
            // The popup closes after either choice.
            dismiss()
        }
    }

    private class HomeGroupAdapter(data: MutableList<Home>) :
        BaseQuickAdapter<Home, BaseViewHolder>(R.layout.item_pop_home_group, data) {

        override fun convert(holder: BaseViewHolder, item: Home) {
            // The id is compared as text, so a home with id 12 is highlighted when the stored id
            // is "12".
            val current = item.id.toString() == UserUtil.getCurrentHomeId()
            holder.setText(R.id.tvHomeName, if (item.id == 0) context.getString(R.string.create_home) else item.defaultHomeName)
            holder.setTextColor(
                R.id.tvHomeName,
                ContextCompat.getColor(context, if (current) R.color.color_theme else R.color.color_text_black_001A25)
            )
        }
    }
}

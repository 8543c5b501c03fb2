/*
 * Uses the add-floor layout: a title bar with a title, a right-hand icon and a right click
 * listener that does nothing, plus a vertical list. On start it fills itemList with thirty
 * FloorBean entries labelled "1" to "30" and shows a dialog with the bulk-add message.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.entity.FloorBean
import kotlinx.android.synthetic.main.activity_add_floor.*
import java.util.ArrayList

class TaskChoseDeviceActivity : BaseActivity() {
    private var itemList: ArrayList<FloorBean> = arrayListOf()
    override fun layoutId() = R.layout.activity_add_floor

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.add_floor))
        titleBar.setPageRight(R.mipmap.ic_about)
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
            }
        })
        // Safe call, so this line is skipped if the list view is not found in the layout.
        mRecyclerView2?.layoutManager = LinearLayoutManager(this)

        //重置设置状态栏
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)

    }

    override fun start() {
        // Making a new list each time means repeated start calls do not add duplicate entries.
        itemList = ArrayList<FloorBean>()
        (1..30).forEach { item ->
            itemList.add(FloorBean(item.toString()))
        }
        MaterialDialog(this@TaskChoseDeviceActivity).show {
            message(R.string.add_in_bulk)
            debugMode(false)
        }
    }

    override fun initData() {

    }
}

/*
 * Sets up a screen from the add-floor layout. initView titles the bar, puts an icon with a
 * single-click listener on its right, gives the recycler view a vertical linear layout and styles
 * the status bar. start builds thirty FloorBean items and opens a message dialog.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.entity.FloorBean

class AlarmListActivity : BaseActivity() {

    private var itemList: ArrayList<FloorBean> = arrayListOf()


    override fun layoutId(): Int {
        return R.layout.activity_add_floor
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.add_floor))

        findViewById<TitleBar>(R.id.titleBar).setPageRight(R.mipmap.ic_about)
        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View) {

            }

        })
        // The safe call skips setting the layout manager if the layout has no view with this id.
        findViewById<RecyclerView>(R.id.mRecyclerView2)?.layoutManager = LinearLayoutManager(this)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun initData() {
    }

    override fun start() {
        itemList = arrayListOf<FloorBean>()
        // The range is inclusive, so thirty beans are made, labelled "1" through "30".
        for (i in 1..30) {
            itemList.add(FloorBean(i.toString()))
        }

        MaterialDialog(this).apply {
            message(R.string.add_in_bulk)

        }.debugMode(false).show()
    }

}

/*
 * Uses the add-floor layout: it sets the title, a right-hand icon whose click does nothing, and a
 * vertical LinearLayoutManager on the recycler view. start() then fills itemList with thirty
 * FloorBean entries and shows a dialog with the add_in_bulk message.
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

class MsgDetailActivity : BaseActivity() {

    private var itemList = ArrayList<FloorBean>()

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_add_floor
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.add_floor))
        titleBar.setPageRight(R.mipmap.ic_about)
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
            }
        })
        mRecyclerView2?.layoutManager = LinearLayoutManager(this)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        // Replacing the list first keeps repeated start() calls from piling up entries. The range
        // 1..30 is inclusive, giving labels "1" through "30".
        itemList = ArrayList()
        for (i in 1..30) {
            itemList.add(FloorBean(i.toString()))
        }

        MaterialDialog(this).message(R.string.add_in_bulk).debugMode(false).show()
    }

}

/*
 * Popup attached to an anchor view that lists Home groups and reports the tapped one. The list
 * passed in is kept as mData and given to the adapter when the popup is created. A tap hands the
 * entry at that position to onItemClick and then closes the popup.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.PopGroupAdapter
import com.lxj.xpopup.core.AttachPopupView

/**
 *
 *    desc   : 分组: 全部
 */
class PopShowGroup(
    context: Context,
    data: ArrayList<Home>?,
    val onItemClick: (Home?) -> Unit
) : AttachPopupView(context) {

    private var mLlDrawer: LinearLayout? = null
    private var mData: ArrayList<Home>? = null
    private var mRvShowALl: RecyclerView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_show_group
    }

    /**
     * Lazy, so the adapter is built on its first use in onCreate, after init has already stored
     * the caller's list in mData.
     */
    private val mAdapter by lazy {
        PopGroupAdapter(R.layout.item_drawer_group, mData)
    }

    init {
        mData = data
    }

    override fun onCreate() {
        super.onCreate()
        mRvShowALl = findViewById(R.id.mRvShowFloor)
        mRvShowALl?.adapter = mAdapter
        // With a null list the adapter is left without data.
        mData?.let {
            mAdapter.setDiffNewData(it)
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick.invoke(mData?.get(position))
            dismiss()
        }
    }
}

/*
 * Attaches two adapters to the week layout's RecyclerViews, one for day labels and one for scene
 * icons. Both adapters are created lazily over lists that start empty, and nothing here adds to
 * them, so both views begin with no items.
 */
package com.jalveno.oversea.himit2.home.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.hi.base.base.BaseFragment
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.AutoWeekListAdapter
import com.jalveno.oversea.himit2.home.adapter.SceneImgAdapter

class AutoWeekFragment : BaseFragment() {

    private var apiUrl: String? = null
    /**
     * It must stay lazy because imgData is declared below. An eager initializer would run before
     * imgData is assigned and would pass null to the adapter.
     */
    private val mSceneImgAdapter by lazy { SceneImgAdapter(imgData, R.layout.item_scene_img) }
    /**
     * It is lazy for the same reason as mSceneImgAdapter, since dayData is initialized after this
     * line.
     */
    private val mTestAdapterDay by lazy { AutoWeekListAdapter(R.layout.item_week, dayData) }
    private val imgData = ArrayList<SceneIcon>()
    private val dayData = ArrayList<String>()
    private val taskData = ArrayList<String>()

    companion object {
        fun getInstance(apiUrl: String): AutoWeekFragment {
            val fragment = AutoWeekFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            fragment.apiUrl = apiUrl
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_auto_week

    override fun lazyLoad() {}

    override fun initView() {
        (requireView().findViewById<RecyclerView>(R.id.mRvAutoWeek))?.adapter = mTestAdapterDay
        (requireView().findViewById<RecyclerView>(R.id.mRvSceneImg))?.adapter = mSceneImgAdapter
    }
}

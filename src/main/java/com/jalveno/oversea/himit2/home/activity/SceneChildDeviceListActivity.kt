package com.jalveno.oversea.himit2.home.activity

import androidx.recyclerview.widget.RecyclerView
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.SceneChildDeviceAdapter

/**
 * The devices of one scene (extra "list", the Home row's Scene): every device of every task, in
 * task order. A row without tasks (a favourite device) shows an empty list.
 */
class SceneChildDeviceListActivity : BaseActivity() {

    private var mScene: Scene? = null
    private val mDevices = ArrayList<Device>()
    private val mAdapter by lazy { SceneChildDeviceAdapter(R.layout.item_scene_child_device, mDevices) }

    override fun layoutId() = R.layout.activity_scene_child_device_list

    override fun initData() {
        mScene = intent.getSerializableExtra("list") as Scene?
        mScene?.taskList?.forEach { task -> mDevices.addAll(task.deviceList) }
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(mScene?.sceneName)
        findViewById<RecyclerView>(R.id.mRvSceneDevice).adapter = mAdapter
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun start() {
    }
}

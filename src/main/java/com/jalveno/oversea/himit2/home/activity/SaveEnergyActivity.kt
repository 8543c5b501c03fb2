/*
 * Lists the devices used for energy saving and opens a settings screen for the one tapped.
 * initData registers with EventBus and asks DeviceViewModel for the list. The deviceSaveData
 * observer copies a successful, non-empty result into itemList, hands it to mAdapter and toggles
 * the empty-state layout. Tapping a row routes to the settings screen with the device and its row
 * position. A RefreshEvent handled on the main thread replaces the entry at the event's position.
 * itemList is the state all these paths share, and the EventBus registration made in initData is
 * dropped in onDestroy.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirDeviceInfo
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.home.adapter.ControllerDeviceAdapter
import com.jalveno.oversea.himit2.mine.bean.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.Scene.SaveEnergyActivity)
class SaveEnergyActivity : BaseVmActivity<DeviceViewModel>() {
    /**
     * Backing list for the adapter. It is cleared and refilled on each successful load and edited
     * in place by refreshData.
     */
    private var itemList: ArrayList<OutAirDeviceInfo> = ArrayList()

    val isTest: Boolean = true

    /**
     * The adapter is built over a copy of itemList, so changes to itemList are handed to it again
     * with setList.
     */
    private val mAdapter: ControllerDeviceAdapter by lazy {
        ControllerDeviceAdapter(
            R.layout.item_save_devices,
            itemList
        )
    }


    override fun layoutId(): Int = R.layout.activity_save_engery

    /**
     * @desc: RefreshEvent<OutAirDeviceInfo> 把反馈的实体放在尖括号里
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(data: RefreshEvent<OutAirDeviceInfo>) {
        // data.postion must be an index already in itemList, or the assignment throws. The size
        // does not change, so the empty-state layout needs no update here.
        itemList[data.postion] = data.data
        mAdapter.setList(itemList)
    }

    override fun initData() {
        // This registration is what lets refreshData receive events, and it is matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        mViewModel.getSaveDevicesList()
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.mine_energy_saving_setting))
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, postion: Int) {
                try {
                    // The click position indexes itemList directly, which relies on the adapter
                    // showing the items in the same order. An out-of-range index is caught and
                    // logged below.
                    val data = itemList[postion]
                    // 跳转设备操作界面，使用路由方式跳转
                    data?.let {
                        val path: String = "/scene/SaveSettingActivity"
                        // The device is passed as a Serializable under "outAirDevice", and its row
                        // position is passed as "index".
                        ARouter.getInstance().build(path)
                            .withSerializable("outAirDevice", data)
                            .withInt("index",postion)
                            .navigation()
                    }
                } catch (e: Exception) {
                    LoggerUtil.i(e.message.toString())
                }


            }
        })
        // The safe call skips attaching the adapter if the layout has no mRecyclerView.
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = mAdapter
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun start() {

    }

    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java


    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.deviceSaveData.observe(this, {
            // On a non-zero errorCode or an empty list, the previous items stay. For example, a
            // first load that returns errorCode 0 with no devices leaves itemList empty, and the
            // no-message layout is shown.
            if (it.errorCode == 0 && !it.outAirDeviceList.isNullOrEmpty()) {
                itemList.clear()
                itemList.addAll(it.outAirDeviceList)
                mAdapter.setList(itemList)
                mAdapter.notifyDataSetChanged()
            }
            // This runs for every emission, success or not, so the empty-state layout always
            // follows the current itemList.
            updateView()
        })
    }

    /**
     * @desc: 模拟假数据
     **/
    private fun getTestData(): ArrayList<OutAirDeviceInfo> {
        // Appends to itemList itself rather than to a new list, so each call adds five more
        // entries, and the returned list is itemList.
        val oa1 = OutAirDeviceInfo("wifi1", "controllerName1", "device1", 110, 0x02, 0, 40)
        val oa2 = OutAirDeviceInfo("wifi2", "controllerName2", "device2", 120, 0x04, 0, 0)
        val oa3 = OutAirDeviceInfo("wifi3", "controllerName3", "device3", 130, 0x04, 0, 60)
        val oa4 = OutAirDeviceInfo("wifi4", "controllerName4", "device4", 140, 0x02, 0, 80)
        val oa5 = OutAirDeviceInfo("wifi5", "controllerName5", "device5", 150, 0x02, 0, 60)
        itemList.add(oa1)
        itemList.add(oa2)
        itemList.add(oa3)
        itemList.add(oa4)
        itemList.add(oa5)
        return itemList
    }

    private fun updateView() {
        // itemList is never null, so this only tests for emptiness.
        if (itemList.isNullOrEmpty() ) {
            findViewById<LinearLayout>(R.id.no_message_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.no_message_layout).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After unregistering, later RefreshEvents no longer reach this destroyed screen.
        EventBus.getDefault().unregister(this)
    }

}

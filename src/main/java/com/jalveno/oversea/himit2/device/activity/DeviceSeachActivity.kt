/*
 * Runs a search for sub-devices behind the Wi-Fi id it receives, then shows what was found.
 * start() either issues a new search or goes straight to polling. The view model reports progress
 * as a percent string, which is polled every 5 seconds until it reads "100". At that point the
 * device list is fetched and shown. A 15-minute RxTimer opens DeviceSearchFailActivity if the
 * search never completes, and a result code of 2 from that page re-runs start(). The SPUtils flag
 * "is_search_stop" is false while a search runs and true after a timeout or destroy. EventBus
 * events patch the control state and nicknames of listed devices.
 */
package com.jalveno.oversea.himit2.device.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.DeviceEditEvent
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.utils.RxTimer
import com.hi.base.utils.StatusBarUtil
import com.hi.common.pop.SimplePopView
import com.hi.common.view.RadarView
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.core.extentions.navigation
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.SystemDevInfo
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.DeviceSeachAdapter
import com.jalveno.oversea.himit2.device.adapter.SystemDevAdapter
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceSeachActivity : BaseVmActivity<DeviceViewModel>() {

////////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                                //
// member variables
//
//
////////////////////////////////////////////////////////////////////////////////////////////////////
    private var needResearch: Int = 0//需要再次搜索 1 need 0 no need

    /**
     * Lazy, so the adapter is built on first access in initData. By then systemDevList is already
     * assigned, and the adapter keeps that same list object.
     */
    private val mSysDevAdapter by lazy {
        SystemDevAdapter(
            systemDevList,
            R.layout.item_seach_device
        )
    }

    private val mAdapterInfo by lazy {
        DeviceSeachAdapter(
            deviceList,
            R.layout.item_seach_device_info
        )
    }

    /**
     * Shared by the adapter, the item click listener and both event handlers, all of which index
     * into it by position.
     */
    private var deviceList = ArrayList<SubDeviceInfo>()

    private var systemDevList = ArrayList<SystemDevInfo>()

    private var rxTimer: RxTimer? = null

    /**
     * Holds the last progress string. Only an exact match with "100" ends polling.
     */
    private var persent: String? = null//搜索进度


    private var mWifiId: String? = null

////////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                                //
// override functions
//
//
////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun layoutId(): Int {
        return R.layout.activity_device_seach
    }

    override fun initData() {
        // Must be supplied, because every later view model call unwraps it with !!.
        mWifiId = intent.getStringExtra("wifi_id")
        needResearch = intent.getIntExtra("need_research",0)
        rxTimer = RxTimer()
        findViewById<RecyclerView>(R.id.rvInfoList)?.adapter = mAdapterInfo

        findViewById<RecyclerView>(R.id.rvTypeList)?.adapter = mSysDevAdapter
        // "##" in the resource string is the percent placeholder, which starts at 0.
        findViewById<TextViewRegular>(R.id.tvSearchDevice).text =
            getString(R.string.search_for_device).replace("##", "0")

        //open the config page of the clicked device
        mAdapterInfo?.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/device/DeviceConfigActivity")
                .withInt("position",position)
                .withString("bind_id", deviceList[position].bindId.toString())
                .withString("device_name",deviceList[position].deviceNickName)
                .withString("floor_id",deviceList[position].floorId)
                .withString("room_id",deviceList[position].roomId)
                .withString("device_image_id",deviceList[position].deviceImgId)
                .navigation()
        }
        // Asks for confirmation before anything is reset, and the confirm callback restarts the
        // search from an empty state.
        findViewById<ImageView>(R.id.ivReSearch).singleClickListener {
            val pop = SimplePopView(
                this,
                R.mipmap.ic_c_warn_red,
                R.string.confirm_search_again,
                R.string.confirm_search_again_tips,
                R.string.comfirm,
                R.color.color_text_blue
            )
            pop.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
                override fun accept() {
                    findViewById<TextViewRegular>(R.id.tvAirNum).text = ""
                    findViewById<TextViewRegular>(R.id.tvInfo).text =
                        getString(R.string.searching_tips)
                    // Both lists are emptied here. This is the only place systemDevList is
                    // cleared; the list observer below only appends to it.
                    systemDevList.clear()
                    deviceList.clear()
                    mSysDevAdapter.notifyDataSetChanged()
                    mAdapterInfo.notifyDataSetChanged()
                    SPUtils.getInstance().put("is_search_stop", false)
                    findViewById<TextViewRegular>(R.id.tvSearchDevice).text =
                        getString(R.string.search_for_device).replace("##", "0")

                    findViewById<TextViewRegular>(R.id.tvSearchDevice).visibility = View.VISIBLE
                    findViewById<RadarView>(R.id.mRadarView).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.searchLayout).visibility = View.VISIBLE
                    findViewById<RadarView>(R.id.mRadarView).start()
                    findViewById<ImageView>(R.id.ivReSearch).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.deviceLayout).visibility = View.INVISIBLE
                    // Polling does not start here. It starts only when searchSubDeviceAgainData
                    // later emits true.
                    mViewModel.searchSubDevice(mWifiId!!, UserUtil.getCurrentHomeId())
                }
            })
            XPopup.Builder(this).asCustom(pop).show()

        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.add_device))
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, this.findViewById(R.id.titleBar))
    }

    /**
     * Called once at startup and again from onActivityResult when the fail page asks for a retry.
     */
    override fun start() {
        if (needResearch == 1){
            mViewModel.searchSubDevice(mWifiId!!, UserUtil.getCurrentHomeId())
        }else {
            searchSubDevicePercent()
        }
        SPUtils.getInstance().put("is_search_stop", false)
        findViewById<TextViewRegular>(R.id.tvSearchDevice).visibility = View.VISIBLE
        findViewById<RadarView>(R.id.mRadarView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.searchLayout).visibility = View.VISIBLE
        findViewById<RadarView>(R.id.mRadarView).start()
    }

    /**
     * Holds at most one pending progress poll. Each path that ends or reschedules polling clears
     * it first with removeCallbacksAndMessages(null).
     */
    private val mHandler: Handler = Handler()

    /**
     * Arms the timeout first and then queries progress right away. Later queries come from the
     * percent observer.
     */
    private fun searchSubDevicePercent() {
        //15 分钟仍未完成则跳转到搜索失败页
        rxTimer?.timer(15 * 60 * 1000, object : RxTimer.RxAction {
            override fun action(number: Long) {
                // Stops the pending poll and the timer before leaving, so no further progress
                // query is fired after the fail page opens.
                mHandler.removeCallbacksAndMessages(null)
                rxTimer?.cancel()
                SPUtils.getInstance().put("is_search_stop", true)
                val intent = Intent(this@DeviceSeachActivity, DeviceSearchFailActivity::class.java)
                intent.putExtra("wifi_id", mWifiId)
                // Request code 1 is the code onActivityResult checks for a retry.
                startActivityForResult(intent, 1)
                finish()
            }

        })

        // Only this first query is made directly; every following one is scheduled by the percent
        // observer.
        mViewModel.getSearchSubDevicePercent(mWifiId!!, UserUtil.getCurrentHomeId())
    }

    /**
     * Unregisters from EventBus, drops any pending poll, stops the timeout and marks the search
     * stopped before the base class tears down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        rxTimer?.cancel()
        SPUtils.getInstance().put("is_search_stop", true)
        super.onDestroy()
    }


    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    @SuppressLint("SetTextI18n")
    override fun subscribeObservable() {
        super.subscribeObservable()
        //重新搜索已发起后开始查询进度
        mViewModel.searchSubDeviceAgainData.observe(this, Observer {
            // A false or null result leaves the screen in its searching state without polling.
            it?.apply {
                if (this) {
                    searchSubDevicePercent()
                }
            }
        })
        //根据搜索进度刷新界面，未完成时 5 秒后再查询
        mViewModel.searchSubDevicePercentData.observe(this, Observer {
            it?.apply {
                persent = it
                findViewById<TextViewRegular>(R.id.tvSearchDevice).text =
                    getString(R.string.search_for_device).replace("##", this)
                // A string comparison: "99" reschedules another query 5 seconds later, while "100"
                // stops the radar, cancels the timeout and requests the device list.
                if (persent == "100") {
                    mHandler.removeCallbacksAndMessages(null)
                    findViewById<TextViewRegular>(R.id.tvSearchDevice).visibility = View.GONE
                    rxTimer?.cancel()
                    findViewById<RadarView>(R.id.mRadarView).stop()
                    findViewById<RadarView>(R.id.mRadarView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.searchLayout).visibility = View.GONE
                    mViewModel.getHmtSubDeviceListInfo(
                        mWifiId!!,
                        UserUtil.getCurrentHomeId(),
                        "0"
                    )
                } else {
                    // Clearing first keeps only one poll queued, even if progress values arrive
                    // back to back.
                    mHandler.removeCallbacksAndMessages(null)
                    val runnable:Runnable = Runnable {
                        val handler:Handler = Handler(Looper.getMainLooper())
                        handler.post(Runnable {
                            mViewModel.getSearchSubDevicePercent(
                                mWifiId!!,
                                UserUtil.getCurrentHomeId()
                            )
                        })
                    }
                    // The delay is 5000 ms. The runnable re-posts to the main looper, which then
                    // calls getSearchSubDevicePercent again and feeds this same observer.
                    mHandler.postDelayed(runnable, 5000)
                }
            }
        })

        //获取到设备列表 显示搜索结果
        mViewModel.subDeviceListData.observe(this, Observer {
            it?.apply {
                deviceList.clear()
                // Devices are copied only when the sub-device list is non-empty. With an empty or
                // null list, deviceList stays empty and systemDevList is left as it was.
                if (it.subDeviceList != null && it.subDeviceList.isNotEmpty()) {
                    deviceList.addAll(it.subDeviceList)
                    systemDevList.addAll(it.systemDevInfoList)
                }
                mAdapterInfo?.setList(deviceList)
                mSysDevAdapter.setList(systemDevList)

                findViewById<TextViewRegular>(R.id.tvInfo).text =
                    getString(R.string.search_device_notice)
                // "###" is replaced with the device count, so three found devices produce the
                // string with "3".
                findViewById<TextViewRegular>(R.id.tvAirNum).text = getString(R.string.find_air_conditioner_num).replace(
                    "###",
                    deviceList.size.toString()
                )

                findViewById<ImageView>(R.id.ivReSearch).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.deviceLayout).visibility = View.VISIBLE

                //update title bar
                findViewById<TitleBar>(R.id.titleBar).setPageRight(getString(R.string.comfirm))
                // Confirming posts HomeDataChangeEvent, opens the main screen and closes this one.
                findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object : ISingleClickListener {
                    override fun accept(v: View) {
                        EventBus.getDefault().post(HomeDataChangeEvent())
                        navigation("/app/MainActivity")
                        finish()
                    }
                })


            }
        })

    }

    /**
     * 搜索停止页面跳转返回数据后回来直接重搜
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fail page's request code 1 paired with result code 2 triggers a retry. Any
        // other result is ignored.
        if (requestCode == 1 && resultCode == 2) {
            start()
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                                //
// event bus functions
//
//
////////////////////////////////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(event: DeviceStatusMessage) {
        // event.status is parsed as a JSON object whose "status" field is itself a JSON string,
        // which is parsed again into StatusBean. Any exception along the way is swallowed and the
        // list stays unchanged.
        try {
            val jsonElement: JsonElement = JsonParser().parse(event.status)
            val object2: JsonObject = jsonElement.asJsonObject
            val statusElement = object2.get("status")
            val statusStr = statusElement.asString
            val status = Gson().fromJson<MyDeviceProperty.StatusBean>(statusStr, MyDeviceProperty.StatusBean::class.java)
            if (status != null) {
                val control = status.y_K_Q_control
                if (control != null) {
                    for (info in deviceList) {
                        if (info.deviceId == event.deviceid) {
                            // "1" sets control on; any other value turns it off. Every entry whose
                            // deviceId matches is updated.
                            info.isControl = control == "1"
                        }
                    }

                    mAdapterInfo.notifyDataSetChanged()
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(event: DeviceEditEvent) {
        // event.pos must be a valid index into deviceList, otherwise this throws.
        deviceList[event.pos].deviceNickName = event.deviceName
        mAdapterInfo.notifyDataSetChanged()
    }
}

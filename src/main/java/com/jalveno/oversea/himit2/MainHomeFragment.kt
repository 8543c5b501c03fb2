/*
 * Drives the home screen: a horizontal summary of the current home's devices, a three-tab list of
 * scenes and common devices, a weather panel that depends on location permission, and an
 * unread-message badge. Requests go out through HomeViewModel from getNetData, lazyLoad and event
 * handlers. Their LiveData results are handled in subscribeObservable, which refills deviceList
 * and scenceList, the same list objects the two adapters wrap, and then notifies the adapters.
 * EventBus and MessageObserver subscriptions are opened in initView and closed in onDestroy, and
 * they feed home switches, scene deletions and push messages into the same refresh path. Scene and
 * device actions first store their target id in a field, so a later confirm callback or LiveData
 * result knows which item it refers to.
 */
package com.jalveno.oversea.himit2

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.base.BaseApplication
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmFragment
import com.hi.base.event.BaseEventTempTypeChange
import com.hi.base.event.DeviceChangeNoticeRoomUi
import com.hi.base.event.DeviceStateChange
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.event.HomeUsedChangeEvent
import com.hi.base.event.RoomRefrshEvent
import com.hi.base.event.SocketEvent
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.AppUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.utils.showToast
import com.hi.common.pop.SimplePopView
import com.hi.common.view.BadgeView
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.core.dialog.LoadingDialog
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.core.utils.LocationUtils
import com.zalmevik.juconnect.core.utils.NetUtils
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.networks.request.message.MessageObserver
import com.zalmevik.juconnect.hismart.networks.request.message.MessageType
import com.zalmevik.juconnect.hismart.networks.request.message.ProcessMessageUtil
import com.zalmevik.juconnect.hismart.networks.request.message.listener.MessageReceivedListener
import com.zalmevik.juconnect.hismart.networks.request.message.model.AlarmMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContentData
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.WifiMessage
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.activity.DeviceListActivity
import com.jalveno.oversea.himit2.device.activity.HimitBindActivity
import com.jalveno.oversea.himit2.device.common.DeviceTypeEnum
import com.jalveno.oversea.himit2.device.wifi.test.LogUtils
import com.jalveno.oversea.himit2.home.activity.MsgActivity
import com.jalveno.oversea.himit2.home.activity.SceneChildDeviceListActivity
import com.jalveno.oversea.himit2.home.activity.SceneTypeChoseActivity
import com.jalveno.oversea.himit2.home.adapter.DeviceHomeAdapter
import com.jalveno.oversea.himit2.home.adapter.SceneListAdapter
import com.jalveno.oversea.himit2.home.event.MsgEvent
import com.jalveno.oversea.himit2.home.event.SceneDeleteEvent
import com.jalveno.oversea.himit2.home.event.SceneIconGetEvent
import com.jalveno.oversea.himit2.home.model.HomeViewModel
import com.jalveno.oversea.himit2.home.pop.PopHomeGroup
import com.jalveno.oversea.himit2.home.pop.PopupHomeAdd
import com.jalveno.oversea.himit2.mvp.model.bean.DeviceBean
import com.jalveno.oversea.himit2.widget.MessageView
import com.jalveno.oversea.himit2.widget.WeatherView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList
import java.util.Timer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Acts as its own click listener for the header views, as a push-message listener, and as the
 * EasyPermissions callback for the location request.
 */
class MainHomeFragment : BaseVmFragment<HomeViewModel>(), ISingleClickListener, MessageReceivedListener,
    EasyPermissions.PermissionCallbacks {

    private var mTitle: String? = null
    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var mDialog: LoadingDialog

    /**
     * The adapter wraps scenceList itself, so the scene list changes by mutating scenceList and
     * calling notifyDataSetChanged. If the first access happens with no activity attached, lazy
     * caches null and every later access is a no-op.
     */
    internal val mSceneListAdapter by lazy {
        activity?.let { SceneListAdapter(scenceList) }
    }
    /**
     * Contents follow the selected tab. Position 0 holds common-used devices followed by user
     * scenes, position 1 holds manual scenes and position 2 holds automatic scenes.
     */
    internal var scenceList = ArrayList<Scene>()

    var index = 0
    /**
     * Wraps deviceList directly in the same way the scene adapter wraps scenceList.
     */
    private val mDeviceAdapter by lazy {
        activity?.let { DeviceHomeAdapter(deviceList, R.layout.item_device) }
    }
    /**
     * Rebuilt by the deviceListLiveData observer and holds at most three summary entries: HiMit,
     * indoor unit and hydronic module.
     */
    private var deviceList = ArrayList<DeviceBean>()

    /**
     * The durations of this field, animationOut and animationSet are set, and both animations are
     * added to the set, in lazyLoad.
     */
    internal var animationIn = AlphaAnimation(0.8f, 1.0f)
    private var animationOut = AlphaAnimation(1.0f, 0.0f)
    private var animationSet = AnimationSet(true)


    companion object {
        // The title is kept in a plain field and not in the arguments Bundle.
        fun getInstance(title: String?) = MainHomeFragment().apply {
            arguments = Bundle()
            mTitle = title
        }
    }

    override fun getLayoutId() = R.layout.fragment_main_home

    private val timer = Timer()
    /**
     * Read when the group selector is tapped. A null list does nothing and an empty list shows an
     * error toast.
     */
    internal var listHome: List<Home>? = null
    private var mMaterialHeader: MaterialHeader? = null
    /**
     * The latest device response. It is handed to DeviceListActivity as a Serializable and is the
     * source for getDeviceProperty.
     */
    private var deviceResponse: CustomerDeviceResponse? = null
    /**
     * Stays false until the first onResume, so only later resumes trigger the extra device-list
     * fetch.
     */
    private var needRefresh = false
    /**
     * Device ids from the last getDeviceProperty call. deviceStateChange reuses them to re-query
     * properties without rebuilding the list.
     */
    private val mDevices = ArrayList<SimpleDeviceBean>()

    override fun initViewModelClz(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initView() {
        // Paired with unregister in onDestroy. Every @Subscribe method below depends on this
        // registration.
        EventBus.getDefault().register(this)
        val mActivity = requireActivity()
        mDialog = LoadingDialog(mActivity)
        requireView().findViewById<ImageView>(R.id.ivHomeAdd).setOnClickListener(this)
        requireView().findViewById<TextViewRegular>(R.id.tvGroup).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivGroupArrow).setOnClickListener(this)
        // Masks the night bits of uiMode so that only the night-mode flag picks the moon or the
        // sun icon.
        val currentNightMode = resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK
        if (currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
            requireView().findViewById<ImageView>(R.id.ivDayNight).setImageResource(R.mipmap.ic_home_moon)
        } else {
            requireView().findViewById<ImageView>(R.id.ivDayNight).setImageResource(R.mipmap.ic_home_sun)
        }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewDevice).adapter = mDeviceAdapter
        // The empty view depends on UserUtil.isAdmin. refreshData(Home) rebuilds it after the
        // admin flag changes.
        deviceEmptyView()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewDevice).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        // Opening the message screen resets the shared unread counter in ProcessMessageUtil and
        // passes an empty string to the badge.
        requireView().findViewById<ImageView>(R.id.ivAlarmMsg).setOnClickListener {
            startActivity(Intent(mActivity, MsgActivity::class.java))
            ProcessMessageUtil.resetMsgNumber()
            requireView().findViewById<BadgeView>(R.id.mBadgeView).showBadge("")
        }
        // The count lives in ProcessMessageUtil and not in the fragment, so a recreated view shows
        // the count again.
        if (ProcessMessageUtil.mReceivedMsgNumber > 0) {
            requireView().findViewById<BadgeView>(R.id.mBadgeView).showBadge(ProcessMessageUtil.mReceivedMsgNumber.toString())
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mSceneListAdapter
        val emptyView =
            layoutInflater.inflate(
                R.layout.layout_scence_empty_view,
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView),
                false
            )
        emptyView.findViewById<LinearLayout>(R.id.llAddControl).singleClickListener {
            startActivity(Intent(mActivity, SceneTypeChoseActivity::class.java))
        }
        mSceneListAdapter?.setEmptyView(emptyView)
        mSceneListAdapter?.onChildrenEvent = SceneEventListener(this)
        mSceneListAdapter?.setOnChildrenEvent { view, position, ops ->
            mDelSceneId = scenceList[position].sceneId
            when (view.id) {
                R.id.root_view -> {

                }
                R.id.ivDelete -> {
                    deleteScene()
                }
                R.id.swSceneRun -> {
                    mOpSceneId = scenceList[position].sceneId
                    // Flips the status: "0" becomes "1", and any other value becomes "0". The id
                    // and the new value are kept in fields so the openOrCloseSceneLiveData
                    // observer can update the local item once the server reports success.
                    onOffStatus = if (scenceList[position].status == "0") {
                        "1"
                    } else {
                        "0"
                    }
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("sceneId", mOpSceneId)
                    jsonObject.addProperty("status", onOffStatus)
                    mViewModel.openOrCloseScene(jsonObject)
                }
                R.id.ivExcute -> {
                    // The result of running the scene is handled by ExecuteSceneObserver in
                    // subscribeObservable.
                    mViewModel.exeScene(scenceList[position].sceneId)
                }
                else -> {

                }
            }
        }
        mSceneListAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mActivity, SceneChildDeviceListActivity::class.java)
            // Sends the tapped Scene from the adapter's own data under the extra key "list".
            intent.putExtra("list", mSceneListAdapter?.data?.get(position))
            startActivity(intent)
        }


        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setEnableHeaderTranslationContent(true)
        // Pull-to-refresh reloads everything. The spinner is stopped by the deviceListLiveData
        // observer, or right away in getNetData when offline.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            getNetData()
        }
        // The "as MaterialHeader?" cast throws if the layout's header is some other non-null type.
        mMaterialHeader = requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).refreshHeader as MaterialHeader?
        mMaterialHeader?.setShowBezierWave(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setPrimaryColorsId(
            R.color.color_theme,
            R.color.color_theme
        )
        // Switching tabs only rebuilds scenceList from the cached Data fields; nothing is fetched
        // again.
        requireView().findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                LogUtils.debug("li---------", "change ${tab?.position}")
                tab?.let { changeScenceData(it.position) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        // Refreshing the weather goes through the permission check, so it can open the permission
        // request instead of fetching.
        requireView().findViewById<WeatherView>(R.id.weatherView).setRefreshClik(object : ISingleClickListener {
            override fun accept(v: View?) {
                requestGetWeather()
            }

        })

        requireView().findViewById<Button>(R.id.reacquireBtn).setOnClickListener { requestLocationPerm() }

        // Push messages arrive through the MessageReceivedListener methods below until onDestroy
        // unsubscribes.
        MessageObserver.getInstance().subscribe(this)

        activity?.run {
            StatusBarUtil.darkMode(this)
        }
        activity?.run {
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            StatusBarUtil.setPaddingSmart(this, toolbar)
        }

        // The popup is built once and reused. Its confirm deletes the scene in mDelSceneId and
        // does nothing while that id is null.
        context?.run {
            mPopDelete = SimplePopView(
                this,
                R.mipmap.ic_c_warn_red,
                R.string.delete_scene_confirm,
                R.string.delete_secene_tips,
                R.string.delete,
                R.color.color_dialog_confirm
            )
        }
        mPopDelete?.setOnConfirmCallback {
            mDelSceneId?.let { it1 -> mViewModel.deleteScene(it1) }
        }
        context?.run {
            mPopDeleteCommonDevice = SimplePopView(
                this,
                R.mipmap.ic_c_warn_red,
                R.string.confirm_remove,
                R.string.remove_common_device_content,
                R.string.comfirm,
                R.color.color_dialog_confirm
            )
        }
        mPopDeleteCommonDevice?.setOnConfirmCallback {
            // The bind id comes from deleteCommonDevice. It is sent to setCommonUsedDevice with
            // "0" as the second argument.
            mBindId?.let { it1 -> mViewModel.setCommonUsedDevice(it1, "0") }
        }

        // Runs last, so the weather fetch or the permission request starts only after all views
        // and listeners are wired.
        checkLocationPerm()
    }

    /**
     * Online, requests the rotation message, the home list and the weather. Offline, stops any
     * running refresh spinner and shows a network-lost toast without making requests.
     */
    fun getNetData() {
        if (NetUtils.NETWORK_ENABLE) {
            mViewModel.getRotationMsg()
            mViewModel.getHomeList()
            requestGetWeather()
        } else {
            if (requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).isRefreshing) {
                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            }
            ToastUtils.showShort(
                requireActivity().resources.getString(
                    R.string.network_lost_1
                )
            )
        }
    }

    /**
     * Sends the version name, a fixed app id, the platform "android" and the current language
     * code. The appPolicyLiveData observer reacts to the reply.
     */
    private fun checkAppVersion() {
        mViewModel.getAppPolicyInfo(
            AppUtils.getVerName(BaseApplication.context),
            "YOUR_APP_ID",
            "android",
            LanguageListManager.getLanguageCode()
        )
    }

    /**
     * Runs the first load, wires the device-summary click handler, and configures the animations.
     */
    override fun lazyLoad() {
        mViewModel.getHomeList()
        requestGetWeather()
        mDeviceAdapter?.addData(deviceList)
        // Dispatches on the tapped entry's type. The three DeviceTypeEnum categories open
        // DeviceListActivity with the full deviceResponse, a "type" and a title. Type 0 is the
        // HiMit entry, which the deviceList observer creates with type 0, and it routes through
        // ARouter instead.
        mDeviceAdapter?.setOnItemClickListener { adapter, view, i ->
            if (deviceList[i].type == DeviceTypeEnum.AIR.deviceType) {
                val intent = Intent(activity, DeviceListActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("devices", deviceResponse)
                bundle.putInt("type", DeviceTypeEnum.AIR.deviceType)
                bundle.putString("title", getString(R.string.indoor_unit))
                intent.putExtras(bundle)
                startActivity(intent)
            }
            if (deviceList[i].type == DeviceTypeEnum.WATER.deviceType) {
                val intent = Intent(activity, DeviceListActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("devices", deviceResponse)
                bundle.putString("title", getString(R.string.hydronic_module))
                bundle.putInt("type", DeviceTypeEnum.WATER.deviceType)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            if (deviceList[i].type == DeviceTypeEnum.ATW.deviceType) {
                val intent = Intent(activity, DeviceListActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("devices", deviceResponse)
                bundle.putString("title", getString(R.string.hydronic_module))
                bundle.putInt("type", DeviceTypeEnum.ATW.deviceType)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            if (deviceList[i].type == 0) {
                ARouter.getInstance().build("/device/HiMitInfoActivity").withInt("type", 0).navigation()
            }
        }
        mSceneListAdapter?.addData(scenceList)
        animationSet.addAnimation(animationIn)
        animationSet.addAnimation(animationOut)
        animationSet.duration = 1000
        // Set after the set's own duration. The set was created with shareInterpolator true, and
        // both animations are already added to it.
        animationIn.duration = 3000
        checkAppVersion()

    }

    /**
     * Every observer uses this fragment as its lifecycle owner, so callbacks stop once it is
     * destroyed.
     */
    override fun subscribeObservable() {
        super.subscribeObservable()
        // A true result from setting a common device triggers a full reload.
        mViewModel.setCommonData.observe(this, Observer {
            if (it) {
                getNetData()
            }
        })
        mViewModel.appPolicyLiveData.observe(this, AppPolicyObserver)
        mViewModel.homeListLiveData.observe(this, HomeListObserver(this))
        mViewModel.weatherLiveData.observe(this, WeatherObserver(this))

        mViewModel.deviceListLiveData.observe(this, Observer<CustomerDeviceResponse> {
            // The spinner is finished before the null check, so a null response still ends the
            // refresh.
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            if (it == null)
                return@Observer
            deviceResponse = it
            UserUtil.setElectricityShowFlag(it.isShow)
            deviceList.clear()
            // Each category with a non-zero count adds one summary entry; a zero count leaves that
            // category out of the list.
            if (it.himitNum != 0) {
                deviceList.add(DeviceBean(getString(R.string.hi_mit), it.himitNum, R.mipmap.ic_himit, 0))
                // Joins every wifiId with a trailing comma and then drops the last character. For
                // example, ids A and B build "A,B," and are saved as "A,B".
                val stringBuffer = StringBuffer()
                it.himitInfoList.forEach { item ->
                    stringBuffer.append(item.wifiId).append(",")
                }
                UserUtil.setHimitInfo(stringBuffer.toString().substring(0, stringBuffer.toString().length - 1))
            }
            if (it.airconNum != 0) {
                deviceList.add(
                    DeviceBean(
                        getString(R.string.indoor_unit),
                        it.airconNum,
                        R.mipmap.ic_default_air,
                        1
                    )
                )
            }
            if (it.airPumpNum != 0) {
                deviceList.add(
                    DeviceBean(
                        getString(R.string.hydronic_module),
                        it.airPumpNum,
                        R.mipmap.ic_hydronic_module,
                        2
                    )
                )
            }

            // Only the indoor-unit and hydronic counts decide this flag. A home with only HiMit
            // devices is saved as having no device.
            if ((it.airconNum <= 0) && (it.airPumpNum <= 0)) {
                UserUtil.setIsHaveDeviceOfHome(false)
            } else {
                UserUtil.setIsHaveDeviceOfHome(true)
            }
            mDeviceAdapter?.notifyDataSetChanged()
            // Property queries use the device lists of the response just stored in deviceResponse.
            getDeviceProperty()
        })

        // A null result keeps the previously cached common-device data. Each common device is
        // tagged with beanType 1 before it is merged into the first tab.
        mViewModel.deviceCommonUsed.observe(this, Observer {
            if (it != null) {
                sceneDeviceData = it
            }
            sceneDeviceData?.let { data ->
                if (data.usedDeviceInfoList.isNotEmpty()) {
                    data.usedDeviceInfoList.forEach { scene ->
                        scene.beanType = 1
                    }
                }
            }
            delScenceData(1)
        })

        // User scenes also belong to the first tab, so this result rebuilds the same merged list
        // as common devices do.
        mViewModel.scenceUserdLiveData.observe(this, Observer {
            sceneUserData = it
            delScenceData(1)
        })

        mViewModel.scenceManualLiveData.observe(this, Observer {
            sceneManualData = it
            delScenceData(2)
        })

        mViewModel.sceneAutoLiveData.observe(this, Observer {
            sceneAutoData = it
            delScenceData(3)
        })

        // The local status changes only after the server reports success. Every item whose id
        // matches mOpSceneId receives the stored onOffStatus.
        mViewModel.openOrCloseSceneLiveData.observe(this, Observer {
            if (it) {
                for (item in scenceList) {
                    if (item.sceneId == mOpSceneId) {
                        item.status = onOffStatus.toString()
                    }
                }
                mSceneListAdapter?.notifyDataSetChanged()
            }
        })

        // A successful delete reloads all data instead of removing the item locally.
        mViewModel.deleteSceneLiveData.observe(this, Observer {
            if (it) {
                getNetData()
            }
        })

        mViewModel.exeSceneLiveData.observe(this, ExecuteSceneObserver(this))
        mViewModel.deviceAbilityData.observe(this, DeviceDetailObserver)
        // When the policy call succeeds with resultCode 0 and forcedUpdate is 1, a toast is shown
        // and the hosting activity is finished.
        mViewModel.appPolicyLiveData.observe(this, Observer {
            it?.run {
                if (resultCode == 0) {
                    // A forced update closes the app until it is updated
                    if (forcedUpdate == 1) {
                        ToastUtils.showLong("Please update app!")
                        activity?.finish()
                    }
                }
            }
        })
        mViewModel.getRotationMsgData.observe(this, NullCheckObserver)
    }

    /**
     * The latest result for each scene source is cached here, so tab switches can rebuild
     * scenceList offline.
     */
    private var sceneUserData: Data? = null
    private var sceneManualData: Data? = null
    private var sceneAutoData: Data? = null
    private var sceneDeviceData: Data? = null

    /**
     * Collects a (deviceId, wifiId) pair for each indoor unit and then for each hydronic module,
     * in that order. HiMit devices are not queried. mDevices is kept for later re-queries.
     */
    private fun getDeviceProperty() {
        mDevices.clear()
        var listNm = ArrayList<SimpleDeviceBean>()
        var listAc = ArrayList<SimpleDeviceBean>()
        deviceResponse?.airconInfoList?.forEach {
            listNm.add(SimpleDeviceBean(it.deviceId, it.wifiId))
        }
        deviceResponse?.airPumpInfoList?.forEach {
            listAc.add(SimpleDeviceBean(it.deviceId, it.wifiId))
        }
        mDevices.addAll(listNm)
        mDevices.addAll(listAc)
        mViewModel.queryDeviceProperty(mDevices)
    }

    internal var onOffStatus: String? = null
    internal var mOpSceneId: String? = null
    private var mPopDelete: SimplePopView? = null
    private var mDelSceneId: String? = null

    /**
     * needType is tab position plus one. Data for a tab that is not selected stays cached, and the
     * list is untouched. For example, with the manual tab selected (position 1), only needType 2
     * rebuilds scenceList.
     */
    fun delScenceData(needType: Int) {
        // Only refresh the list when the data belongs to the selected tab
        if (requireView().findViewById<TabLayout>(R.id.tabs).selectedTabPosition + 1 == needType) {
            if (needType == 1) {
                scenceList.clear()
                sceneDeviceData?.usedDeviceInfoList?.let { scenceList.addAll(it) }
                sceneUserData?.rows?.let { scenceList.addAll(it) }
            }
            if (needType == 2) {
                scenceList.clear()
                sceneManualData?.rows?.let { scenceList.addAll(it) }
            }
            if (needType == 3) {
                scenceList.clear()
                sceneAutoData?.rows?.let { scenceList.addAll(it) }
            }
            mSceneListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Uses the same position-plus-one mapping. The list is cleared first, so a tab whose data has
     * not arrived yet shows the empty view.
     */
    fun changeScenceData(tabPos: Int) {
        scenceList.clear()
        if ((tabPos + 1) == 1) {
            sceneDeviceData?.usedDeviceInfoList?.let { scenceList.addAll(it) }
            sceneUserData?.rows?.let { scenceList.addAll(it) }
        }
        if ((tabPos + 1) == 2) {
            sceneManualData?.rows?.let { scenceList.addAll(it) }
        }
        if ((tabPos + 1) == 3) {
            sceneAutoData?.rows?.let { scenceList.addAll(it) }
        }
        mSceneListAdapter?.notifyDataSetChanged()
    }


    //popup view
    private fun showAddPop() {
        val popupView = activity?.let { PopupHomeAdd(it) }
        XPopup.Builder(activity).popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .atView(requireView().findViewById<Toolbar>(R.id.toolbar))
            .asCustom(popupView)
            .show()
    }

    private fun showGroupPop() {
        // Works on a copy, so the extra Home built from fixed values is appended to the popup list
        // without changing listHome.
        val list = listHome?.toMutableList()
        list?.add(Home(0, "", "", "", 1, 1))

        // When either the activity or listHome is null, popupView is null.
        val popupView = activity?.let { it1 -> list?.let { it2 -> PopHomeGroup(it1, it2) } }
        XPopup.Builder(activity).hasShadowBg(true)
            .isCenterHorizontal(true)
            .popupPosition(PopupPosition.Bottom)
            .atView(requireView().findViewById<View>(R.id.tvGroup))
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .offsetX(110)
            .setPopupCallback(GroupPopCallback())
            .asCustom(popupView)
            .show()
    }

    /**
     * Admins see an add control that opens HimitBindActivity; for other users it is hidden. The
     * view is rebuilt whenever the admin flag may have changed.
     */
    internal fun deviceEmptyView() {
        val emptyView =
            layoutInflater.inflate(
                R.layout.layout_device_empty_view,
                requireView().findViewById<RecyclerView>(R.id.mRecyclerViewDevice),
                false
            )
        if (UserUtil.isAdmin()) {
            emptyView.findViewById<LinearLayout>(R.id.llAddControl).visibility = View.VISIBLE
            emptyView.findViewById<LinearLayout>(R.id.llAddControl).singleClickListener {
                startActivity(Intent(activity, HimitBindActivity::class.java))
            }
        } else {
            emptyView.findViewById<LinearLayout>(R.id.llAddControl).visibility = View.GONE
        }
        mDeviceAdapter?.setEmptyView(emptyView)
    }

    /**
     * Taps on the group title and on its arrow both open the home selector, but only when the home
     * list is non-empty.
     */
    override fun accept(v: View?) {
        if (v?.id == R.id.ivHomeAdd) {
            showAddPop()
        }
        if ((v?.id == R.id.tvGroup || v?.id == R.id.ivGroupArrow)) {
            if (listHome?.isNotEmpty() == true) {
                showGroupPop()
            }
            if (listHome?.isEmpty() == true) {
                showToast("error")
            }
        }
    }

    /**
     * The first resume only arms needRefresh. Later resumes refetch the rotation message and the
     * device list, but only when a current home id is saved.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh && !StringUtils.isEmpty(UserUtil.getCurrentHomeId())) {
            mViewModel.getRotationMsg()
            mViewModel.getDeviceList(UserUtil.getCurrentHomeId(), "0")
        } else {
            needRefresh = true
        }

    }

    /**
     * Releases both subscriptions opened in initView before the base class tears down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        MessageObserver.getInstance().unsubscribe(this)
        super.onDestroy()
    }

    /**
     * Switching home updates the title and clears the message banner. The admin flag is set from
     * roleFlag before deviceEmptyView runs, so the empty view matches the new role. The new id and
     * name are saved before getNetData uses them, and rooms are told to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(home: Home) {
        requireView().findViewById<TextViewRegular>(R.id.tvGroup)?.text = home.defaultHomeName
        requireView().findViewById<MessageView>(R.id.messageView).updateMessage("", false)
        UserUtil.setIsAdmin(home.roleFlag == 1)
        deviceEmptyView()
        UserUtil.saveCurrentHomeId(home.id)
        UserUtil.setCurrentHomeName(home.defaultHomeName)
        LoggerUtil.e("${home.id}--------")
        mDeviceAdapter?.data?.clear()
        mDeviceAdapter?.notifyDataSetChanged()
        EventBus.getDefault().post(RoomRefrshEvent())
        getNetData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: SceneDeleteEvent) {
        mDelSceneId = event.sceneId
        deleteScene()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: HomeUsedChangeEvent) {
        mViewModel.getScenceList(UserUtil.getCurrentHomeId(), 1)
        mViewModel.getCommonUsedDevice(UserUtil.getCurrentHomeId())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(home: HomeDataChangeEvent) {
        getNetData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tempTypeChange(home: BaseEventTempTypeChange) {
        requestGetWeather()
    }

    /**
     * Redraws scenes once their icons arrive, and skips the redraw when the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIconGet(event: SceneIconGetEvent) {
        if (mSceneListAdapter?.data?.isNotEmpty() == true) {
            mSceneListAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: MsgEvent) {
        ProcessMessageUtil.mReceivedMsgNumber = event.num
        if (ProcessMessageUtil.mReceivedMsgNumber > 0) {
            requireView().findViewById<BadgeView>(R.id.mBadgeView)?.showBadge(event.num.toString())
        }
    }

    /**
     * Only shows the confirmation. The actual delete runs in the popup's confirm callback.
     */
    private fun deleteScene() {
        XPopup.Builder(context)
            .asCustom(mPopDelete)
            .show()
    }

    internal var mBindId: String? = null
    /**
     * Stores the bind id so the confirm callback of mPopDeleteCommonDevice knows which device to
     * remove.
     */
    internal fun deleteCommonDevice(bindId: String?) {
        mBindId = bindId
        XPopup.Builder(context)
            .asCustom(mPopDeleteCommonDevice)
            .show()
    }

    private var mPopDeleteCommonDevice: SimplePopView? = null

    /**
     * Parses the message's JSON data. Scene-time tips update the banner, highlighted only when
     * sceneresult is "1" and the home id matches the current home. Other types, apart from repair
     * and common messages, are rebroadcast with the custom action. Any exception, including bad
     * JSON, is logged and swallowed.
     */
    override fun onSelfMessage(selfMessage: SelfMessage) {
        try {
            LoggerUtil.i("++++++++ receive msg: $selfMessage")
            if (ProcessMessageUtil.mReceivedMsgNumber > 0) {
                requireView().findViewById<BadgeView>(R.id.mBadgeView)?.showBadge(ProcessMessageUtil.mReceivedMsgNumber.toString())
            }
            val msgData = Gson().fromJson(selfMessage.data, MessageContentData::class.java)
            if (msgData.type == MessageType.TYPE_SCENE_TIME_TIPS.type) {
                if (msgData.sceneresult == "1" && msgData.homeid == UserUtil.getCurrentHomeId()) {
                    // The message-view updates are posted to the UI thread through the activity.
                    activity?.runOnUiThread {
                        requireView().findViewById<MessageView>(R.id.messageView).updateMessage(selfMessage.text, true)
                    }
                } else {
                    activity?.runOnUiThread {
                        requireView().findViewById<MessageView>(R.id.messageView).updateMessage(selfMessage.text, false)
                    }
                }
            } else if (msgData.type != MessageType.TYPE_APP_REPAIR.type && msgData.type != MessageType.TYPE_COMMON_MSG.type) {
                val intent = Intent("android.intent.action.himit.msg")
                intent.putExtra("title", selfMessage.title)
                intent.putExtra("msg", selfMessage.text)
                activity?.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            LoggerUtil.e("Parse message failed, $selfMessage")
        }
    }

    override fun onAlarmMessage(alarmMessage: AlarmMessage) {
        // Only alarms with this type code refresh the badge and are rebroadcast, titled as a fault
        // reminder.
        if (alarmMessage.msgTypeCode == "hmt_dshd_alarm") {
            if (ProcessMessageUtil.mReceivedMsgNumber > 0) {
                requireView().findViewById<BadgeView>(R.id.mBadgeView)?.showBadge(ProcessMessageUtil.mReceivedMsgNumber.toString())
            }
            val intent = Intent("android.intent.action.himit.msg")
            intent.putExtra("title", getString(R.string.fault_reminder))
            intent.putExtra("msg", alarmMessage.warning)
            activity?.sendBroadcast(intent)
        }
    }

    override fun onWifiMessage(wifiMessage: WifiMessage) {

    }

    override fun onDeviceStatusMessage(deviceStatusMessage: DeviceStatusMessage) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun socketSuccess(event: SocketEvent) {
    }

    /**
     * Re-queries with the ids kept from the last device-list load, then tells room screens to
     * update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceStateChange(event: DeviceStateChange) {
        mViewModel.queryDeviceProperty(mDevices)
        EventBus.getDefault().post(DeviceChangeNoticeRoomUi())
    }

    /*********************权限*******************/

    fun requestGetWeather() {
        checkLocationPerm()
    }

    /**
     * 必须使用activity或fragment的上下文
     */
    private fun requestLocationPerm() {
        // Request code 1 is the code onPermissionsGranted checks before showing the weather again.
        val writeStoragePermissionTip = PermissionRequest.Builder(
            this,
            1,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .setRationale(R.string.request_permissions)
            .setPositiveButtonText(R.string.comfirm)
            .setNegativeButtonText(R.string.cancel)
            .build()
        EasyPermissions.requestPermissions(writeStoragePermissionTip)
    }

    /**
     * Both coarse and fine location are required. Without them, the weather view is hidden, the
     * reacquire button is shown, and permission is requested.
     */
    private fun checkLocationPerm() {
        if (EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            getLocation()
        } else {
            requireView().findViewById<WeatherView>(R.id.weatherView).visibility = View.INVISIBLE
            requireView().findViewById<Button>(R.id.reacquireBtn).visibility = View.VISIBLE
            requestLocationPerm()
        }
    }

    /**
     * Only request code 1 restores the weather view and fetches the location.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == 1) {
            requireView().findViewById<WeatherView>(R.id.weatherView).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.reacquireBtn).visibility = View.INVISIBLE
            getLocation()
        }
    }

    /**
     * The reacquire button stays visible. A settings dialog appears only when a permission was
     * denied permanently, because the system will not prompt again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        requireView().findViewById<WeatherView>(R.id.weatherView).visibility = View.INVISIBLE
        requireView().findViewById<Button>(R.id.reacquireBtn).visibility = View.VISIBLE
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale("Hi-Mit Ⅱ will need to access the location of the phone to assist in device settings and some advanced functions.")
                .setPositiveButton("Setting")
                .setNegativeButton("Cancel")
                .build()
                .show()
        }
    }

    /**
     * A null location does nothing. Otherwise the coordinates are saved as strings and read back,
     * and the weather is requested with longitude first and latitude second.
     */
    fun getLocation() {
        var location = LocationUtils.getInstance().getLocations()
        location?.let {
            UserUtil.setLongitude(it.longitude.toString())
            UserUtil.setLatitude(it.latitude.toString())
            if (UserUtil.getLatitude().isNotEmpty() && UserUtil.getLongitude().isNotEmpty()) {
                mViewModel.getWeatherInfo(UserUtil.getLongitude(), UserUtil.getLatitude())
            }
        }
    }

    internal var weatherInfo: WeatherInfo? = null

}

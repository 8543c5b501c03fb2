/*
 * Walks the user through adding a controller over its own Wi-Fi access point: a two-page guide, a
 * location-permission and GPS check, and a check that the phone is on an access point whose SSID
 * contains "HIS". SettingPrenster then lists the networks the device sees and sends it the chosen
 * network and password, reporting back through the SettingCallBack methods. After verifySet
 * succeeds, the flow either ends at once when changeRouter is 1, or binds the device through
 * DeviceViewModel and opens DeviceSeachActivity. wifiId and type carry the device identity from
 * onSettingWifi to bindHimit, and settingPrenster must be set in lazyLoad before any click handler
 * or onDestroy touches it.
 */
package com.jalveno.oversea.himit2.device.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmFragment
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.utils.GpsUtil
import com.hi.base.utils.LogFileUtils
import com.hi.base.utils.ToastUtils
import com.hi.base.utils.WifiUtils
import com.hi.common.pop.ReminderPopView
import com.hi.common.view.ClearEditText
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.widget.IconFontView
import com.zalmevik.juconnect.hismart.networks.request.log.LoopUtil
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.activity.DeviceSeachActivity
import com.jalveno.oversea.himit2.device.adapter.ViewPagerAdapter
import com.jalveno.oversea.himit2.device.adapter.WifiListAdapter
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.PopDeviceAdd
import com.jalveno.oversea.himit2.device.wifi.connect.FileUtils
import com.jalveno.oversea.himit2.device.wifi.connect.NetReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.ProtocolUtils
import com.jalveno.oversea.himit2.device.wifi.connect.SearchWifiReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.WiFiArr
import com.jalveno.oversea.himit2.device.wifi.connect.ZeroSettingReplyOrder
import com.jalveno.oversea.himit2.device.wifi.test.SettingPrenster
import com.luck.picture.lib.tools.SdkVersionUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.util.LinkedList
import java.util.TimeZone
import kotlinx.android.synthetic.main.fragment_himit_net_add.*
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class HimitNetAddFragment : BaseVmFragment<DeviceViewModel>(), SettingPrenster.Companion.SettingCallBack {

    /**
     * Built on first use and given itemList; onSearchWifi refills that list and then calls
     * notifyDataSetChanged.
     */
    private val mAdapter: WifiListAdapter by lazy { WifiListAdapter(R.layout.item_wifi, itemList) }

    /**
     * Assigned in lazyLoad. Because it is lateinit, any click handler or onDestroy that runs
     * before lazyLoad throws UninitializedPropertyAccessException.
     */
    private lateinit var settingPrenster: SettingPrenster

    /**
     * Read by index together with guideInfos when the guide pages are built, so guideInfos needs
     * at least as many entries as this array.
     */
    private val guideImgaes = intArrayOf(R.mipmap.ic_himit_add_step1, R.mipmap.ic_himit_add_step2)
    private val guideInfos = intArrayOf(R.string.wifi_config_step1, R.string.wifi_config_step2)
    private var viewList : ArrayList<View> = ArrayList()

    /**
     * Networks reported by the device, with null or empty SSIDs removed; list positions are used
     * directly as adapter positions in the item click handler.
     */
    private var itemList = LinkedList<WiFiArr>()

    /**
     * The network the user tapped. It stays null until a list item is chosen, and while it is null
     * the connect button does nothing.
     */
    private var wifiInfo: WiFiArr? = null

    private var popBind: PopDeviceAdd? = null
    /**
     * A value of 1 means the device is being moved to a new router: after verification it only
     * shows a notice and finishes, and it is not bound. Any other value leads to binding.
     */
    internal var changeRouter = 0

    private var persent : String? = null
    companion object {
        /**
         * Stores changeRouter in a field, not in the arguments Bundle, which is left empty.
         */
        fun getInstance(changeRouter : Int) = HimitNetAddFragment().apply {
            arguments = Bundle()
            this.changeRouter = changeRouter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_himit_net_add
    }

    override fun initView() {
        // The storage permission is only requested below Android Q. On Q and later the log line is
        // written straight away.
        if (!SdkVersionUtils.checkedAndroid_Q()) {
            checkStoragePerm()
        } else {
            LogFileUtils.get().writeLogToFile("通过Net添加设备")
        }

        requireView().findViewById<LinearLayout>(R.id.llConnect).visibility = View.VISIBLE
        FileUtils.init(context)

        // TYPE_NULL stops the keyboard from opening, so the SSID field is only filled when a list
        // item is tapped.
        requireView().findViewById<EditText>(R.id.etWifiSSID).inputType = InputType.TYPE_NULL
        requireView().findViewById<ClearEditText>(R.id.etPwd).typeface = Typeface.DEFAULT //设置密码输入框的字体样式
        requireView().findViewById<ImageView>(R.id.ivRefresh).singleClickListener {
            LoggerUtil.i("刷新wifi")
            LogFileUtils.get().writeLogToFile("刷新wifi")
            settingPrenster.searchWifi(context as Activity)
        }
        requireView().findViewById<Button>(R.id.btnConnWifi).singleClickListener {
            // An empty password stops the request before anything is sent to the device.
            if (etPwd.text.isEmpty()) {
                ToastUtils.showShort(getString(R.string.Password_empty))
                return@singleClickListener
            }
            LoggerUtil.i("链接wifi")
            LogFileUtils.get().writeLogToFile("链接wifi")
            wifiInfo?.let {
                settingPrenster.settingWifi(wiFiArr = it, password = etPwd.text.toString(), context = context as Activity)
            }
        }
        requireView().findViewById<IconFontView>(R.id.show_hide_password).singleClickListener {
            // The icon's current glyph shows which state is active: the "show" glyph switches to
            // visible text at size 20, and any other glyph switches back to masked text at size
            // 14.
            if (TextUtils.equals(getString(R.string.icon_login_password_show),show_hide_password.text.toString())) {
                show_hide_password.setTextSize(20F)
                etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing inputType can move the cursor, so it is put back at the end of the
                // text.
                Selection.setSelection(etPwd.text, etPwd.text.length)
                show_hide_password.setText(resources.getString(R.string.icon_login_password_close))
            } else {
                show_hide_password.setTextSize(14F)
                etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                Selection.setSelection(etPwd.text, etPwd.text.length)
                show_hide_password.setText(resources.getString(R.string.icon_login_password_show))
            }
        }
        rvWifiList?.adapter = mAdapter
        mAdapter.setList(itemList)
        mAdapter.setOnItemClickListener { _, _, position ->
            wifiInfo =  itemList[position]
            requireView().findViewById<EditText>(R.id.etWifiSSID).setText(itemList[position].ssid.toString())
        }

        guideImgaes.forEachIndexed { index, _ ->
            val page = layoutInflater.inflate(R.layout.layout_pager_himit_add, null)
            val guideInfo = page.findViewById<TextView>(R.id.tv_guide_info)
            val step1 = page.findViewById<TextView>(R.id.tv_step_1)
            val step2 = page.findViewById<TextView>(R.id.tv_step_2)
            val guideImage = page.findViewById<ImageView>(R.id.iv_guid_image)
            val searchBtn = page.findViewById<Button>(R.id.btn_search)
            // Page 0 highlights step 1 and has no search button. Page 1 highlights step 2, and its
            // search button starts the location-permission check.
            if (index == 0){
                context?.let {
                    step1.setTextColor(it.getColor(R.color.color_text_blue))
                }
                context?.let {
                    step2.setTextColor(it.getColor(R.color.color_text_C5C5CC))
                }
                searchBtn.visibility = View.GONE
            }else {
                context?.let {
                    step1.setTextColor(it.getColor(R.color.color_text_C5C5CC))
                }
                context?.let {
                    step2.setTextColor(it.getColor(R.color.color_text_blue))
                }
                searchBtn.visibility = View.VISIBLE
                searchBtn.singleClickListener {
                    checkLocationPerm()
                }
            }
            guideImage.setImageResource(guideImgaes[index])
            guideInfo.setText(guideInfos[index])
            viewList.add(page)
        }

        guideViewPager.adapter = ViewPagerAdapter(viewList)

        pagerIndicator.setPager(guideViewPager)
    }

    private fun connectHimit() {
        LoggerUtil.i("链接himit")
        LogFileUtils.get().writeLogToFile("链接himit")
        // When GPS is off, this only asks for it to be turned on and returns without searching;
        // the user has to press search again.
        if (!GpsUtil.isOPen(activity)) {
            GpsUtil.openGPS(activity)
            ToastUtils.showShort(getString(R.string.please_open_loaction_service))
        }else{
            val wifiSSID = context?.let { WifiUtils.getWifiSSID(it) };
            if (null != wifiSSID){
                if (wifiSSID.isEmpty()){
                    ToastUtils.showShort(getString(com.hi.base.R.string.please_open_net))
                }else{
                    // The match is case-sensitive: "HIS_1234" starts the search, while "his_1234"
                    // shows the wrong-access-point tip.
                    if (wifiSSID.contains("HIS",false))
                    {
                        settingPrenster.searchWifi(context as Activity)
                        LoggerUtil.i("himit 搜索wifi")
                        LogFileUtils.get().writeLogToFile("himit 搜索himit")
                        // Hides the connect panel and shows the network list, which onSearchWifi
                        // fills when the device replies.
                        llConnect.visibility = View.GONE
                        llWifi.visibility = View.VISIBLE
                    }else{
                        ToastUtils.showShort(getString(R.string.wrong_ap_tips))
                    }
                }
            }else{
                ToastUtils.showShort(getString(com.hi.base.R.string.please_open_net))
            }
        }
    }

    override fun lazyLoad() {
        // activity!! throws if the fragment is not attached. LoopUtil's continue flag is switched
        // off again in onDestroy.
        settingPrenster = SettingPrenster(this, activity!!.supportFragmentManager)
        LoopUtil.setIsContinueRequest(true)
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.searchSubDevicePercentData.observe(this@HimitNetAddFragment, {
            it?.let { msg ->
                LoggerUtil.e("searchSubDevicePercentData - percent = $persent")
                persent = msg
            }
        })
        mViewModel.subDeviceListData.observe(this@HimitNetAddFragment, { response ->
            if (response.subDeviceList.isNullOrEmpty()) {
                LoggerUtil.e("subDeviceListData - list is null")
            } else {
                response.subDeviceList.forEach {
                    LoggerUtil.e("subDeviceListData - Device: [${it.deviceId}] - $it")
                }
            }
        })

        // Runs after saveBindRelation from bindHimit. Only a true result posts
        // HomeDataChangeEvent, opens DeviceSeachActivity with the wifi_id extra, and finishes the
        // host activity.
        mViewModel.saveBindRelationData.observe(this@HimitNetAddFragment, { isBind ->
            LoggerUtil.i("绑定himit结果：$isBind")
            LogFileUtils.get().writeLogToFile("绑定himit结果：$isBind")
            if (isBind) {
                EventBus.getDefault().post(HomeDataChangeEvent())
                val intent = Intent(activity, DeviceSeachActivity::class.java)
                intent.putExtra("wifi_id", wifiId)
                context?.startActivity(intent)
                activity?.finish()
            }
        })
    }

    override fun onSearchWifi(reply: SearchWifiReplyOrder) {
        itemList.clear()
        reply.wiFiArr?.let {
            itemList.addAll(it)
        }
        // Entries are removed through the iterator so the list can be changed while it is being
        // walked; removing them in a for loop would throw ConcurrentModificationException.
        val iterator = itemList.iterator()
        while (iterator.hasNext()){
            val next = iterator.next()
            if(next.ssid.isNullOrEmpty()){
                iterator.remove()
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onNetSearch(reply: NetReplyOrder) {
    }
    internal var wifiId : String? = null
    internal var type : String? = null

    override fun onSettingWifi(reply : ZeroSettingReplyOrder) {

          // These values from the reply are kept only until verifySet succeeds, at which point
          // wifiId is replaced by the id it returns and type by a fixed label.
          wifiId = reply.devInfo?.wifiId
          type = reply.devInfo?.devType

        // The popup cannot be closed by touching outside it or by pressing back, so both verifySet
        // callbacks close it.
        showPopDialog()

        settingPrenster.verifySet(
        success = {
            dismissPopDialog()
            LoggerUtil.e("从服务端获取Himit控制器信息成功 - $wifiId")
            LogFileUtils.get().writeLogToFile("从服务端获取Himit控制器信息成功$wifiId")
            wifiId = it
            type = "绑定设备"

                    if (changeRouter==1){
                        // In router-change mode the confirm button only finishes the activity, and
                        // bindHimit is never called.
                        val popView = ReminderPopView(requireContext(), R.string.router_replace_successfully,R.string.comfirm,R.color.color_text_black_001A25)
                        popView.setOnConfirmCallback(object : ReminderPopView.OnConfirmCallback {
                            override fun accept() {
                                activity?.finish()
                            }
                        })
                        XPopup.Builder(context).asCustom(popView).show()
                    }else {
                        val popView = ReminderPopView(
                                requireContext(),
                                R.string.connection_succeeded,
                                R.string.comfirm,
                                R.color.color_text_black_001A25
                        )
                        popView.setOnConfirmCallback(object : ReminderPopView.OnConfirmCallback {
                            override fun accept() {
                                bindHimit()
                            }
                        })
                        XPopup.Builder(context).asCustom(popView).show()
                    }
        },
        failure = {
            activity?.runOnUiThread {
                dismissPopDialog()
                ToastUtils.showShort(getString(R.string.get_wifi_config_failed))
            }
        })
    }

    /**
     * 绑定Himit控制器
     */
    internal fun bindHimit(){
        LoggerUtil.e("$wifiId -- $type -- ${UserUtil.getCurrentHomeId()} -- ${UserUtil.getTimeZone()}")
        // Both wifiId and type must be non-empty; otherwise a bind error toast is shown and no
        // request is made.
        if (!wifiId.isNullOrEmpty() && !type.isNullOrEmpty()){
            // The display name is the last four characters of wifiId, for example "A1B2C3D4" gives
            // "C3D4"; an id shorter than four characters gives "Himit".
            val vId : String = if ((wifiId?.length ?: 0) >= 4){
                wifiId?.substring((wifiId?.length ?: 0) - 4, wifiId?.length ?: 0) ?: "Himit"
            }else{
                "Himit"
            }

            LoggerUtil.i("获取himit信息成功,调用接口绑定设备")
            LogFileUtils.get().writeLogToFile("获取himit信息成功,调用接口绑定设备")
            // The device's default time zone id is sent here; UserUtil.getTimeZone appears only in
            // the log line above.
            mViewModel.saveBindRelation(wifiId!!, "", vId, UserUtil.getCurrentHomeId(),  TimeZone.getDefault().id)
        }else{
            ToastUtils.showShort(getString(R.string.bind_device_error))
        }
    }

    override fun onDestroy() {
        // Stops LoopUtil requests, cancels the presenter's timer and closes the shared
        // ProtocolUtils instance before the base class is torn down.
        LoopUtil.setIsContinueRequest(false)
        settingPrenster.cancelTimer()
        ProtocolUtils.getInstance().close()
        super.onDestroy()
    }


    /**
     * 检查位置权限
     */
    private fun checkLocationPerm() {

        val coarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION
        val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION

        // When both location permissions are already held, this continues straight to
        // connectHimit. Otherwise onPermissionsGranted with CODE_LOCATION continues the flow once
        // they are granted.
        if (EasyPermissions.hasPermissions(requireContext(), coarseLocation, fineLocation)) {
            connectHimit()
        } else {
            val perm = PermissionRequest.Builder(this, CODE_LOCATION, coarseLocation, fineLocation)
                    .setRationale(R.string.request_permissions)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.camera_cancel)
                    .build()
            EasyPermissions.requestPermissions(perm)
        }
    }


    /**
     * 检查存储权限
     */
    private fun checkStoragePerm() {
        val writePerm = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (EasyPermissions.hasPermissions(requireContext(), writePerm)) {
            LogFileUtils.get().writeLogToFile("通过Net添加设备")
        } else {
            val perm = PermissionRequest.Builder(this, CODE_STORAGE, writePerm)
                    .setRationale(R.string.request_permissions)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.camera_cancel)
                    .build()

            EasyPermissions.requestPermissions(perm)
        }
    }

    /**
     * The request codes let the permission callbacks tell the location request from the storage
     * request.
     */
    private val CODE_LOCATION = 1

    private val CODE_STORAGE = 2

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        when (requestCode) {
            CODE_LOCATION -> {
                connectHimit()
            }
            CODE_STORAGE -> {
                //授权写入后允许写日志文件
                LogFileUtils.get().setCanWrite(true)
                LogFileUtils.get().writeLogToFile("通过Net添加设备")
            }
        }

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        when (requestCode) {
            // Only a storage denial changes any state here. A denied location request leaves the
            // user on the guide page.
            CODE_STORAGE -> {
                //拒绝权限的时候重置写入状态
                LogFileUtils.get().setCanWrite(false)
            }
        }
    }

    fun showPopDialog() {
        // The popup's own callback closes it through popBind, which is replaced each time
        // showPopDialog is called.
        popBind = PopDeviceAdd(requireContext()) { popBind?.dismiss() }
        XPopup.Builder(activity)
                .hasShadowBg(true)
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupPosition(PopupPosition.Bottom)//弹窗位置
                .asCustom(popBind).show()
    }

    fun dismissPopDialog() {
        popBind?.dismiss()
    }
}

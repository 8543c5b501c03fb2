/*
 * Shows the sub-devices of one Wi-Fi id and the actions on it: attribute settings, router change,
 * removal and, for type 0, a new search. getInstance puts the id and type both into the fields and
 * into the arguments, and onCreate reads them back from the arguments. lazyLoad builds the remove
 * dialog and asks DeviceViewModel for the sub-device list. The observers in subscribeObservable
 * rebuild deviceList, the same list the adapter was built with, and post refresh events after a
 * successful delete. Tapping an item either confirms a new search or opens the device config
 * screen with fields of the tapped entry.
 */
package com.jalveno.oversea.himit2.device.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmFragment
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.utils.GpsUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.utils.WifiUtils
import com.hi.common.pop.SimplePopView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceInfo
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.DeviceListAdapter
import com.jalveno.oversea.himit2.device.entity.HimitRefreshEvent
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class HimitInfoFragment : BaseVmFragment<DeviceViewModel>() {
    private var mPopDelete: SimplePopView? = null
    /**
     * Both fields are set directly by getInstance and also stored in the arguments bundle, from
     * which they are read back in onCreate.
     */
    var mWifiId: String? = null
    /**
     * Type 0 adds a placeholder row at index 0 and queries with "0". Any other value queries with
     * "2" and adds no placeholder.
     */
    var mType = 0

    /**
     * 设备列表
     */
    private val mDeviceAdapter: DeviceListAdapter? by lazy {
        // The lazy delegate keeps its first result. If it is first read while no activity is
        // attached, it stays null and every later adapter call is skipped.
        if (activity != null) DeviceListAdapter(deviceList, R.layout.item_himit) else null
    }

    /**
     * The adapter is built on this same list, so after it is mutated, setList has to be called to
     * show the change.
     */
    internal var deviceList = arrayListOf<SubDeviceInfo>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A value in the arguments wins over the field. The field's current value is only the
            // fallback when the key is absent.
            mWifiId = it.getString("wifi_id", mWifiId)
            mType = it.getInt("type", mType)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_himit_info
    }

    override fun initView() {
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.adapter = mDeviceAdapter
        //更多部分展开状态显示
        requireView().findViewById<CheckBox>(R.id.cb_arrow).setOnCheckedChangeListener { _, b ->
            requireView().findViewById<LinearLayout>(R.id.view_tag).isVisible = b
        }
        requireView().findViewById<FrameLayout>(R.id.flArrow).singleClickListener {
            // Toggling the checkbox fires the listener above, so a click on the frame also shows
            // or hides view_tag.
            requireView().findViewById<CheckBox>(R.id.cb_arrow).isChecked = !requireView().findViewById<CheckBox>(R.id.cb_arrow).isChecked
        }

        //HiMit属性设置
        requireView().findViewById<TextView>(R.id.tvHimitAttr).setOnClickListener {
            val intent = Intent(requireActivity(), HimitAttrActivity::class.java)
            intent.putExtra("wifi_id", mWifiId)
            context?.startActivity(intent)
        }

        //更换路由器
        requireView().findViewById<TextView>(R.id.tvHimitReplaceRoute).setOnClickListener {
            val intent = Intent(requireActivity(), HimitBindActivity::class.java)
            // Only the "change_router" flag is sent, with no Wi-Fi id.
            intent.putExtra("change_router", 1)
            context?.startActivity(intent)
        }

        //删除HiMit
        requireView().findViewById<TextView>(R.id.tvHimitRemove).setOnClickListener {
            deleteHimit()
        }

        mDeviceAdapter?.setOnItemClickListener { _, _, position ->
            if (position == 0 && mType == 0) { //本机设备，可以刷新进行搜索
                if (context != null) {
                    val simplePopView = SimplePopView(
                        context!!,
                        R.mipmap.ic_c_warn_red,
                        R.string.confirm_search_again,
                        R.string.confirm_search_again_tips,
                        R.string.comfirm,
                        R.color.color_text_blue
                    )
                    simplePopView.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
                        override fun accept() {
                            val intent = Intent(requireActivity(), DeviceSeachActivity::class.java)
                            intent.putExtra("wifi_id", mWifiId)
                            intent.putExtra("need_research", 1)
                            context?.startActivity(intent)
                        }
                    })
                    XPopup.Builder(requireActivity())
                        .asCustom(simplePopView)
                        .show()
                }
            } else { //进入设备操作界面操作
                val mIntent =
                    ARouter.getInstance().build("/device/DeviceConfigActivity")
                mIntent.withInt("position", position)
                // Positions map straight onto deviceList because the adapter holds that list. For
                // type 0, position 2 is therefore the second real sub-device.
                mIntent.withString("bind_id", deviceList[position].bindId.toString())
                mIntent.withString("device_name", deviceList[position].deviceNickName)
                mIntent.withString("floor_id", deviceList[position].floorId)
                mIntent.withString("room_id", deviceList[position].roomId)
                mIntent.withString("device_image_id", deviceList[position].deviceImgId)
                mIntent.navigation()
            }
        }
    }

    /**
     * 删除Hi-mit
     */
    private fun deleteHimit() {
        // This shows the dialog that lazyLoad built, so lazyLoad has to run before the remove
        // action is used.
        XPopup.Builder(requireActivity())
            .asCustom(mPopDelete)
            .show()
    }

    override fun lazyLoad() {
        context?.let {
            // The dialog is built only when a context is present, and the list request below waits
            // for one as well.
            mPopDelete = SimplePopView(
                it,
                R.mipmap.ic_c_warn_red,
                R.string.confirm_remove,
                R.string.when_a_device_is_removed,
                R.string.delete,
                R.color.color_dialog_confirm
            )
            mPopDelete?.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
                override fun accept() {
                    // With no Wi-Fi id, confirming does nothing, and no delete result is ever
                    // posted.
                    mWifiId?.let { it1 ->
                        mViewModel.deleteHmtDevice(
                            it1,
                            UserUtil.getCurrentHomeId()
                        )
                    }
                }
            })
            mWifiId?.let {
                // The third argument comes only from mType. For example, 0 sends "0", while 1 or
                // any other value sends "2".
                mViewModel.getHmtSubDeviceListInfo(
                    it,
                    UserUtil.getCurrentHomeId(),
                    if (mType == 0) "0" else "2"
                )
            }
        }

    }

    override fun initViewModelClz() = DeviceViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()

        mViewModel.subDeviceListData.observe(this, Observer {
            // A null emission leaves the current list and adapter as they are.
            it ?: return@Observer
            // The list is cleared first, so each emission replaces the rows rather than adding to
            // them.
            deviceList.clear()
            if (mType == 0) { //本机设备
                deviceList.add(
                    SubDeviceInfo(
                        1, "", "", "zw", "0", 1, 0, "0", "0", "0", 0, 0, "", false
                    )
                )
            }
            // After the optional placeholder, real sub-devices start at index 1 for type 0 and at
            // index 0 otherwise.
            deviceList.addAll(it.subDeviceList)
            mDeviceAdapter?.setList(deviceList)
        })

        mViewModel.deleteHmtData.observe(this, Observer {
            // Events are posted only on a true result. A false result shows nothing here.
            if (it) { // 刷新首页
                EventBus.getDefault().post(HimitRefreshEvent())
                EventBus.getDefault().post(HomeDataChangeEvent())
            }
        })
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Only the location request code leads anywhere. Grants for any other code only reach the
        // base class.
        when (requestCode) {
            CODE_LOCATION -> {
                connectHimit()
            }
        }
    }

    private fun connectHimit() {  //连接本机设备
        // The checks run in order: GPS first, then a non-empty SSID, then whether the SSID
        // contains "HIS". Only when all three pass is the change-Wi-Fi screen opened.
        val gpsEnabled = GpsUtil.isOPen(requireActivity())
        if (!gpsEnabled) {
            GpsUtil.openGPS(requireActivity())
            // When GPS is off, the method stops after opening the GPS setting and showing the
            // toast. It does not wait to retry.
            ToastUtils.showShort(getString(R.string.please_open_loaction_service))
        } else {
            // 检查Wi-Fi是否连上
            val wifi = WifiUtils.getWifiSSID(requireContext())
            if (wifi == null || wifi.isEmpty()) {
                ToastUtils.showShort(getString(com.hi.base.R.string.please_open_net))
            } else { // wifi不为空
                if (!wifi.contains("HIS")) {
                    ToastUtils.showShort(getString(R.string.wrong_ap_tips))
                } else { // 匹配上了熟悉的HIS,正式Hi-mit本机设备进入配置页面
                    val intent = Intent(requireActivity(), HimitChangeWifiActivity::class.java)
                    context?.startActivity(intent)
                }
            }
        }
    }


    /**
     * This is the request code that onPermissionsGranted matches to resume connectHimit.
     */
    private val CODE_LOCATION = 1
    private fun checkLocationPerm() {  // 提醒定位权限
        // 检查所需的权限
        if (EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            connectHimit()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this, CODE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                    .setRationale(R.string.request_permissions)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.camera_cancel)
                    .build()
            )
        }
    }

    companion object {
        fun getInstance(wifiId: String, type: Int): HimitInfoFragment {
            val himitInfoFragment = HimitInfoFragment()
            val args = Bundle()
            args.putString("wifi_id", wifiId)
            args.putInt("type", type)
            himitInfoFragment.arguments = args
            // The fields are set directly as well, so they hold values even before onCreate reads
            // the arguments.
            himitInfoFragment.mWifiId = wifiId
            himitInfoFragment.mType = type
            return himitInfoFragment
        }
    }
}

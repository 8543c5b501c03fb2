/*
 * Lists the Inner devices passed in to getInstance, reusing the HiMit info layout with the tag
 * panel and the arrow toggle hidden. The list arrives both as a field and as a serialized
 * argument. onCreate prefers the argument, and lazyLoad hands the result to the adapter.
 */
package com.jalveno.oversea.himit2.device.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hi.base.base.BaseVmFragment
import com.zalmevik.juconnect.hismart.networks.request.device.model.Inner
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.InnerDeviceListAdapter
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class InnerDeviceFragment : BaseVmFragment<DeviceViewModel>() {

    private var mWifiId: String? = null
    private var mType: Int = 0

    /**
     * 设备列表
     */
    private val mDeviceAdapter: InnerDeviceListAdapter? by lazy {
        // The adapter takes whatever deviceList is at its first read. Because initView runs after
        // onCreate, that is the list onCreate settled on.
        if (activity != null) InnerDeviceListAdapter(deviceList, R.layout.item_himit) else null
    }

    private var deviceList = arrayListOf<Inner>()


    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null "device_list" entry keeps the current list instead of setting it to
        // null.
        arguments?.let { deviceList = it.getSerializable("device_list") as ArrayList<Inner>? ?: deviceList }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_himit_info
    }

    override fun initView() {
        // Only the list part of the shared layout is used here.
        requireView().findViewById<LinearLayout>(R.id.view_tag).isVisible = false
        requireView().findViewById<FrameLayout>(R.id.flArrow).isVisible = false
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.adapter = mDeviceAdapter
    }

    override fun lazyLoad() {
        deviceList.let {
            // 先复制，避免清空同一个列表后内容丢失
            val items = ArrayList(it)
            deviceList.clear()
            deviceList.addAll(items)
            // The adapter's own data and deviceList can be the same list, so passing it again
            // re-binds the rows with unchanged contents.
            mDeviceAdapter?.setList(deviceList)
        }
    }

    override fun initViewModelClz() = DeviceViewModel::class.java

    companion object {
        /**
         * The caller's list is shared by reference, so later changes the caller makes to it can
         * show up in this fragment.
         */
        fun getInstance(deviceList: ArrayList<Inner>): InnerDeviceFragment {
            val himitInfoFragment = InnerDeviceFragment()
            val args = Bundle()
            args.putSerializable("device_list", deviceList)
            himitInfoFragment.arguments = args
            // Stores the caller's list itself, and in the arguments for a recreated fragment.
            himitInfoFragment.deviceList = deviceList
            return himitInfoFragment
        }
    }
}

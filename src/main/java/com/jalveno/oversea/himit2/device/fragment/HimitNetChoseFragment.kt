/*
 * Fragment that shows the fragment_himit_net_chose layout and binds a DeviceViewModel but adds no
 * behaviour of its own: initView and lazyLoad are empty, and subscribeObservable only calls the
 * base class, so all work comes from the layout and BaseVmFragment.
 */
package com.jalveno.oversea.himit2.device.fragment

import android.os.Bundle
import com.hi.base.base.BaseVmFragment
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class HimitNetChoseFragment : BaseVmFragment<DeviceViewModel>() {
    companion object {
        fun getInstance(apiUrl: String): HimitNetChoseFragment {
            val fragment = HimitNetChoseFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_himit_net_chose
    }

    override fun initView() {
    }

    override fun lazyLoad() {

    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
    }
}

/*
 * Collects a Wifi ID and a verification code and checks them. It then asks DeviceViewModel to save
 * the binding along with the current home id and the device's default time zone id. The click
 * handler stores the ID in a field before calling saveBindRelation, and the observer in
 * subscribeObservable reads that field once saveBindRelationData reports back. On success the
 * fragment forwards the same ID to DeviceSeachActivity and finishes its host activity. On failure
 * it shows a toast and stays open so the user can retry.
 */
package com.jalveno.oversea.himit2.device.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmFragment
import com.hi.base.utils.ToastUtils
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.activity.DeviceSeachActivity
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import java.util.TimeZone

class HimitMacAddFragment : BaseVmFragment<DeviceViewModel>() {

    /**
     * Written on every bind click, even one that then fails validation, and read later by the
     * result observer; empty until the first click.
     */
    private var wifiId: String = ""


    companion object {
        fun getInstance(apiUrl: String): HimitMacAddFragment {
            val fragment = HimitMacAddFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_himit_mac_add
    }


    override fun initView() {
        requireView().findViewById<EditText>(R.id.etWifiId).hint = getString(R.string.please_enter) + "Wifi ID"
        val btnBind = requireView().findViewById<Button>(R.id.btnBind)
        btnBind.singleClickListener {
            wifiId = requireView().findViewById<EditText>(R.id.etWifiId).text.toString()
            val wifiVerifyCode = requireView().findViewById<EditText>(R.id.etVerCode).text.toString()

            // At least four characters are required because the last four are taken as the
            // password code below; for "ABCDEF12" that is "EF12", and a shorter ID would make
            // substring throw.
            if (wifiId.isEmpty() || wifiId.length < 4) {
                ToastUtils.showShort(getString(R.string.please_enter_wifi_id))
                return@singleClickListener
            }
            // isBlank also rejects a code made only of spaces, though a valid code is still sent
            // untrimmed.
            if (wifiVerifyCode.isBlank()) {
                ToastUtils.showShort(getString(R.string.please_enter_wifi_verify_code))
                return@singleClickListener
            }
            // The last four characters of the Wifi ID serve as the password code
            mViewModel.saveBindRelation(
                wifiId,
                wifiVerifyCode,
                wifiId.substring(wifiId.length - 4, wifiId.length),
                UserUtil.getCurrentHomeId(),
                TimeZone.getDefault().id
            )
        }
    }

    override fun lazyLoad() {
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // Each emitted result reads wifiId as set by the latest click, so the ID passed on is the
        // one just submitted.
        mViewModel.saveBindRelationData.observe(this) { success ->
            if (success) {
                // The search screen receives the ID under the "wifi_id" extra key, and finishing
                // the host activity removes this entry screen from the back stack.
                val intent = Intent(this@HimitMacAddFragment.activity, DeviceSeachActivity::class.java)
                intent.putExtra("wifi_id", wifiId)
                context?.startActivity(intent)
                activity?.finish()
            } else {
                ToastUtils.showShort(getString(R.string.correct_wifi_id_verify_code))
            }
        }
    }

}

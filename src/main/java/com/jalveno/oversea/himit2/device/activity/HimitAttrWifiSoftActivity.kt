/*
 * Runs a firmware update check and confirmation for either the wifi module or the MCU, chosen by
 * the "type" extra. Check asks AppModel to compare both current versions for the wifi id. For the
 * chosen type, the observer either switches to the update layout and stores the offered sn, or
 * reports that the version is already the latest. Start then confirms the upgrade with that sn,
 * and confirmUpgradeData shows a success or failure toast.
 */
package com.jalveno.oversea.himit2.device.activity

import android.view.View
import androidx.lifecycle.Observer
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.AppModel
import kotlinx.android.synthetic.main.activity_himit_attr_wifi_soft.*

class HimitAttrWifiSoftActivity : BaseVmActivity<AppModel>() {
    // Missing extras become the text "null" through the string templates below, so type is never
    // null after initData.
    private var mWifiId = ""
    private var type:String?=null
    private var wifiVersion=""
    private var mcuVersion=""
    // Set only by a successful check that offers an upgrade; stays 0 before that.
    private var updateSn=0
    override fun layoutId(): Int {
        return R.layout.activity_himit_attr_wifi_soft
    }

    override fun initData() {
        mWifiId = "${intent.getStringExtra("wifi_id")}"
        type = "${intent.getStringExtra("type")}"
        wifiVersion = "${intent.getStringExtra("wifi_version")}"
        mcuVersion = "${intent.getStringExtra("mcu_version")}"
    }

    override fun initView() {
        // Any type other than exactly "wifi" selects the MCU title and version.
        if(type=="wifi"){
            titleBar.setPageTitle(getString(R.string.wifi_update))
            tvCurrentVersion.setText(wifiVersion)
        }else{
            titleBar.setPageTitle(getString(R.string.mcu_update))
            tvCurrentVersion.setText(mcuVersion)
        }
        btnCheckUpdate.singleClickListener {
            // Both versions are sent whichever type is shown; the response carries a result for
            // each.
            mViewModel.checkWifiUpgradeVersionByWifiId(mWifiId,wifiVersion,mcuVersion)
        }
        btnStartUpdate.singleClickListener {
            mViewModel.confirmUpgradeByWifiId(mWifiId,updateSn.toString())
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun initViewModelClz(): Class<AppModel> {
        return AppModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.checkWifiUpgradeVersionData.observe(this, Observer {
            // A null response or a nonzero resultCode is ignored without any message.
            if(it!=null&&it.resultCode==0){
                if(type=="wifi"){
                    // Flag 1 swaps in the update layout and replaces the check button with the
                    // start button, so start can be pressed only after a check has offered an
                    // upgrade. Flag 0 shows a toast, and any other flag value changes nothing.
                    if(it.wifiVersion.upgradeFlag == 1) {
                        currentVersionLayout.visibility=View.GONE
                        updateVersionLayout.visibility=View.VISIBLE
                        tvUpdateCurrentVersion.setText(wifiVersion)
                        tvUpdateVersion.setText(it.wifiVersion.lastVersion)
                        tvUpdateContent.setText(it.wifiVersion.versionDescription)
                        btnCheckUpdate.visibility=View.GONE
                        btnStartUpdate.visibility=View.VISIBLE
                        // This sn is what the start button sends to confirmUpgradeByWifiId.
                        updateSn=it.wifiVersion.sn
                    }else if(it.wifiVersion.upgradeFlag==0){
                        ToastUtils.showShort(getString(R.string.already_latest_version))
                    }
                }else{
                    // Same handling as the wifi branch, but it reads mcuVersion and shows the
                    // local MCU version as current.
                    if(it.mcuVersion.upgradeFlag==1){
                        currentVersionLayout.visibility=View.GONE
                        updateVersionLayout.visibility=View.VISIBLE
                        tvUpdateCurrentVersion.setText(mcuVersion)
                        tvUpdateVersion.setText(it.mcuVersion.lastVersion)
                        tvUpdateContent.setText(it.mcuVersion.versionDescription)
                        btnCheckUpdate.visibility=View.GONE
                        btnStartUpdate.visibility=View.VISIBLE
                        updateSn=it.mcuVersion.sn
                    }else if(it.mcuVersion.upgradeFlag==0){
                        ToastUtils.showShort(getString(R.string.already_latest_version))
                    }
                }
            }
        })
        mViewModel.confirmUpgradeData.observe(this, Observer {
            // A null value is skipped, and true or false picks the success or failure toast.
            it?.apply {
                if (this) {
                    ToastUtils.showShort(getString(R.string.update_successfully))
                } else {
                    ToastUtils.showShort(getString(R.string.update_failed))
                }
            }
        })
    }

    // Nothing extra is loaded on start; the check runs only when the user taps the button.
    override fun start() {

    }
}

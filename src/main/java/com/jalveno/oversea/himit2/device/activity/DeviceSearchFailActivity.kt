/*
 * Shows the failed-search screen for binding a controller and offers a new search. Tapping the
 * re-search icon opens a confirmation popup. Confirming starts DeviceSeachActivity with the same
 * wifi id and need_research set to 1, then finishes this screen.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import com.hi.base.BaseApplication
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.pop.SimplePopView
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_device_seach_fail.*

class DeviceSearchFailActivity : BaseVmActivity<DeviceViewModel>() {

    // Read from the "wifi_id" extra in initData and passed on unchanged to the new search, and
    // null if that extra is absent.
    var mWifiId: String? = null

    override fun layoutId(): Int {
        return R.layout.activity_device_seach_fail
    }

    override fun initData() {
        mWifiId = intent.getStringExtra("wifi_id")
        titleBar.setPageTitle(getString(R.string.bind_himit_controller))
    }

    override fun initView() {

        ivReSearch.singleClickListener {
            val popView = SimplePopView(
                this, R.mipmap.ic_c_warn_red,
                R.string.confirm_search_again, R.string.confirm_search_again_tips,
                R.string.comfirm, R.color.color_text_blue
            )
            popView.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
                override fun accept() {
                    var intent = Intent(BaseApplication.context, DeviceSeachActivity::class.java)
                    intent.putExtra("wifi_id", mWifiId)
                    intent.putExtra("need_research", 1)
                    startActivity(intent)
                    // Finishing removes this screen, so going back from the new search does not
                    // return here.
                    finish()
                }
            })
            // The popup appears only on a tap, and nothing starts until accept is called.
            var reSearchDialog = XPopup.Builder(this)
                .asCustom(popView)
            reSearchDialog.show()
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()

    }

    override fun start() {

    }
}

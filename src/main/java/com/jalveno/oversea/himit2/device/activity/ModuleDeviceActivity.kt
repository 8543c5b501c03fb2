/*
 * Puts two buttons from its layout on screen, and each one opens a MaterialDialog with a title and
 * a message. In both dialogs the positive button starts another activity, and the negative button
 * shows a toast with the button's own label. Both buttons share one click listener, which tells
 * them apart by view id.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import com.afollestad.materialdialogs.MaterialDialog
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.showToast
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class ModuleDeviceActivity : BaseVmActivity<DeviceViewModel>(), View.OnClickListener {


    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun start() {

    }

    override fun subscribeObservable() {
        super.subscribeObservable()

    }

    override fun layoutId(): Int {
        return R.layout.activity_module_device
    }

    override fun initData() {

    }

    override fun initView() {

        // The layout must hold a Button under this id, or the cast throws ClassCastException.
        val btnBasicTitled = findViewById<View>(R.id.basic_titled) as Button
        btnBasicTitled.setOnClickListener(this)

        val basicHtmlContent = findViewById<View>(R.id.basic_html_content) as Button
        basicHtmlContent.setOnClickListener(this)
    }


    /**
     * When v is null, v?.id is null, so neither branch matches and the click does nothing.
     */
    override fun onClick(v: View?) {
        if (R.id.basic_titled == v?.id) {
            val dialog = MaterialDialog(this).apply {
                title(text = "title")
                message(text = "Message : please pu up  you  xi gai !")
                positiveButton(text = "确认") {
                    // The lambda runs only when the positive button is tapped, and it opens
                    // HimitBindActivity.
                    startActivity(Intent(this@ModuleDeviceActivity, HimitBindActivity::class.java))
                }
                negativeButton(text = "取消") {
                    showToast(this@ModuleDeviceActivity, "取消")
                }

            }
            dialog.show()

        } else if (R.id.basic_html_content == v?.id) {
            val dialog = MaterialDialog(this).apply {
                title(text = "title")
                message(text = "进入device")
                positiveButton(text = "确认") {
                    // The flow matches the first dialog, but here the positive button opens
                    // AirControlActivity.
                    startActivity(Intent(this@ModuleDeviceActivity, AirControlActivity::class.java))
                }
                negativeButton(text = "取消") {
                    showToast(this@ModuleDeviceActivity, "取消")
                }

            }
            dialog.show()

        }
    }

}

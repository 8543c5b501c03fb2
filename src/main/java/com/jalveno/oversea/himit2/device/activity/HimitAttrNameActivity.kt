/*
 * Lets the user rename one attribute entry identified by the "name" and "id" intent extras. The
 * name prefills the text field, and confirming sends the typed name with the id as an Int to
 * DeviceViewModel.updateHmtAttrInfo. When updateAttrInfoData reports true, the screen returns the
 * new name and id to its caller and closes.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import kotlinx.android.synthetic.main.activity_himit_attr_name.*

class HimitAttrNameActivity : BaseVmActivity<DeviceViewModel>() {

    // Starts as the intent's name and is replaced by the typed text on confirm, so the returned
    // extra carries the new name.
    private var name: String? = null
    private var id: String? = null

    override fun layoutId(): Int {
        return R.layout.activity_himit_attr_name
    }

    override fun initData() {
        name = intent.getStringExtra("name")
        id = intent.getStringExtra("id")
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.rename))

        btnConfirm.singleClickListener {
            // Only emptiness is checked, so a whitespace-only name is still sent.
            if(etName.text.length>0){
                name= etName.text.toString()
                // The id extra must be present and a decimal integer string, or the conversion
                // throws.
                mViewModel.updateHmtAttrInfo(id!!.toInt(),name!!)
            }
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        etName.setText(name)
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.updateAttrInfoData.observe(this, Observer {
            if(it){
                // Returns result code 2 with the new name and the unchanged id string.
                setResult(2,Intent().putExtra("name",name).putExtra("id",id))
                finish()
            }
        })
    }
}

/*
 * Edits the phone number of a service provider record and saves it through AfterSaleModel. The
 * current ProviderInfo arrives as the serializable "info" extra and pre-fills the input, and the
 * title bar's confirm action sends the number to the view model. When saveProviderLiveData reports
 * success, the new number is posted as a PrividerInfoEvent and the screen closes.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import androidx.lifecycle.Observer
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.mine.PrividerInfoEvent
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import kotlinx.android.synthetic.main.activity_phone_number.*
import org.greenrobot.eventbus.EventBus

class PhoneNumberActivity : BaseVmActivity<AfterSaleModel>() {
    private var mProviderInfo: ProviderInfo? = null

    override fun start() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_phone_number
    }

    override fun initData() {
        // This is null when the extra is absent, which leaves the field empty and sends a blank
        // email on save.
        mProviderInfo = intent.getSerializableExtra("info") as ProviderInfo?
    }

    override fun initView() {
        titleBar.setPageTitle(this.getString(R.string.phone_number))
        titleBar.setPageRight(this.getString(R.string.comfirm))
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                LoggerUtil.e("s")
                // An empty field stops here with a toast, and no request is sent.
                if (et_phone_number.text.isNullOrEmpty()) {
                    ToastUtils.showShort(this@PhoneNumberActivity.getString(R.string.phone_number_empty))
                    return
                }
                // The stored email is sent back unchanged along with the new phone, falling back
                // to an empty string when there is no provider data.
                val email = mProviderInfo?.serviceProviderEntities?.email ?: ""
                mViewModel.saveProviderInfo(UserUtil.getCurrentHomeId(), et_phone_number.text.toString(), email)
            }
        })

        // The field is pre-filled only when the whole chain down to phone is non-null, which is
        // what lets the !! below hold.
        if (mProviderInfo != null && mProviderInfo?.serviceProviderEntities != null
            && mProviderInfo?.serviceProviderEntities?.phone != null
        ) {
            et_phone_number.setText(mProviderInfo!!.serviceProviderEntities!!.phone)
        }
        iv_close.singleClickListener {
            et_phone_number.setText("")
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun initViewModelClz(): Class<AfterSaleModel> {
        return AfterSaleModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.saveProviderLiveData.observe(this, Observer<Boolean> {
            // A false result leaves the screen open, and this observer shows no message.
            if (it) {
                val providerInfoEvent = PrividerInfoEvent()
                // isPhone marks the event as carrying a phone number, which is read from the field
                // at the moment of success.
                providerInfoEvent.isPhone = true
                providerInfoEvent.info = et_phone_number.text.toString()
                EventBus.getDefault().post(providerInfoEvent)
                finish()
            }
        })
    }
}

/*
 * Lets the user edit a service provider's email address: the provider info arrives as the "info"
 * intent extra, fills the field in advance, and is sent back through the view model when the title
 * bar's confirm action is pressed. The click handler and the initial field text both read
 * mProviderInfo, so initData must set it before initView runs. Otherwise the field starts empty
 * and an empty phone is sent. When saveProviderLiveData reports success, the entered address is
 * broadcast on EventBus and the screen closes.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.jalveno.oversea.himit2.mine.PrividerInfoEvent
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import kotlinx.android.synthetic.main.activity_email.*
import org.greenrobot.eventbus.EventBus

class EmailActivity : BaseVmActivity<AfterSaleModel>() {

    /**
     * Stays null when the extra is missing, which leaves the field empty and makes the saved phone
     * fall back to "".
     */
    private var mProviderInfo: ProviderInfo? = null
    override fun layoutId(): Int {
        return R.layout.activity_email
    }

    override fun initData() {
        mProviderInfo = intent.getSerializableExtra("info") as ProviderInfo?
    }

    override fun start() {

    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.mail))
        titleBar.setPageRight(getString(R.string.comfirm))
        // Captured before any error styling so that a later valid entry can restore the original
        // look.
        val emailBackground = etEmail.background
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                val isEmail = RegexUtils.isEmail(etEmail.text.toString())
                if (isEmail){
                    email_invalid_prompt.error = null
                    etEmail.background = emailBackground
                    // Only the email changes here; the phone is copied from the incoming info, or
                    // sent as "" when the info, its entities or the phone is null.
                    mViewModel.saveProviderInfo(UserUtil.getCurrentHomeId(),mProviderInfo?.serviceProviderEntities?.phone
                        ?: "",etEmail.text.toString())
                }else{
                    // An invalid address only shows the error and the red background; no save
                    // request is made.
                    email_invalid_prompt.error = getString(R.string.invalid_email)
                    etEmail.setBackgroundResource(R.drawable.edittext_background_error)

                }
            }
        })
        if (mProviderInfo!=null){
            if (mProviderInfo?.serviceProviderEntities?.email!=null){
                etEmail.setText(mProviderInfo?.serviceProviderEntities?.email)
            }
        }
        iv_close.singleClickListener {
            etEmail.setText("")
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java


    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.saveProviderLiveData.observe(this){result->
            if (result){
                val preivderEvent = PrividerInfoEvent()
                // isPhone = false flags that info carries the email text, not a phone.
                preivderEvent.isPhone = false
                // The field is read again when the result arrives, so text edited after confirming
                // is what gets posted.
                preivderEvent.info = etEmail.text.toString()
                EventBus.getDefault().post(preivderEvent)
                finish()
                NotDoElse(result)
            } else {
                DoElse(result)
            }
        }
    }

}

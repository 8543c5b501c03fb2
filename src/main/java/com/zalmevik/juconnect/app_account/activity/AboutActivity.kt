/*
 * Runs the About screen: it shows the installed version, loads the terms and privacy links, checks
 * for a newer version on request and opens the store listing or an agreement web page. initWidgets
 * fills the labels and asks the view model for the agreement links. subscribeObservable's
 * observers write the two URL fields and the version label. The click listeners only read those
 * fields. Until the links response arrives, the fields stay empty, so a tap on either agreement
 * shows a failure toast.
 */
package com.zalmevik.juconnect.app_account.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.BaseApplication
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.AppUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getAppPolicyInfo
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import kotlinx.android.synthetic.main.activity_about.*

@Route(path = Paths.Account.AboutActivity)
class AboutActivity : BaseVmActivity<AccountViewModel>() {
    private var appPolicyInfo: AppPolicyResponse? = null
    // Stays empty until the protocol response sets it; a null from the response is treated like
    // empty by the TextUtils.isEmpty checks.
    private var termsConditionsUrl: String? = ""
    private var connetlifePrivacyPolicyUrl: String? = ""
    override fun initViewModelClz(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun bindLayout(): Int {
        return R.layout.activity_about
    }

    override fun initWidgets() {
        titleBar.setPageTitle(resources.getString(R.string.about))
        tv_version_name.text = getString(R.string.current_version)+" v"+AppUtils.getVerName(BaseApplication.context)
        tv_content.text = getString(R.string.version_tag)
        // Shows a loading indicator that is hidden only in the getJHLUserRegisterProtocolLiveData
        // observer.
        getJHLUserProtocol()
        ivRefreshVersion.singleClickListener {
            // This placeholder stays until initNewVersion overwrites it, which happens only for
            // forcedUpdate values 0, 1 or 2.
            tv_version_name.text = getString(R.string.Detecting_new_version)
            // Sends the running version name, the platform and the current language code so the
            // reply can say whether an update exists.
            mViewModel.getAppPolicyInfo(AppUtils.getVerName(BaseApplication.context),"<APP_ID>","android",LanguageListManager.getLanguageCode())
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this,titleBar)
    }

    override fun setListeners() {
        to_update.singleClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        }

        to_rate.singleClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        }


        privacty_policy.singleClickListener {
            if(TextUtils.isEmpty(connetlifePrivacyPolicyUrl)){
                ToastUtils.showShort(getString(R.string.failure))
            }else{
                // The non-null assertion holds because isEmpty returned false, which also rules
                // out null.
                gotoAgreementWebViewActivity(getString(R.string.privacy_policy), connetlifePrivacyPolicyUrl!!)
            }
        }


        terms_of_service.singleClickListener {
            if(TextUtils.isEmpty(termsConditionsUrl)){
                ToastUtils.showShort(getString(R.string.failure))
            }else{
                gotoAgreementWebViewActivity(getString(R.string.service_agreement), termsConditionsUrl!!)
            }
        }
    }

    private fun gotoAgreementWebViewActivity(title: String, url: String){
        val postcard = ARouter.getInstance().build("/account/UserAgreementWebViewActivity")
        // Passes the page title and URL as string extras under these two keys.
        postcard.withString("title_text",title).withString("target_url",url)
        postcard.navigation()
    }

    private fun getJHLUserProtocol(){
        showLoading()
        mViewModel.getJHLUserRegisterProtocol(LanguageListManager.getLanguageCode())
    }


    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.getJHLUserRegisterProtocolLiveData.observe(this, Observer {
            hideLoading()
            // first tells success from failure, and second carries the URLs; a null second leaves
            // both fields null, so the links fall back to the failure toast.
            if(it.first){
                if(it==null){
                    termsConditionsUrl = ""
                    connetlifePrivacyPolicyUrl = ""
                }else{
                    termsConditionsUrl = it.second?.tosUrl
                    connetlifePrivacyPolicyUrl = it.second?.ppUrl
                }
            }else{
                ToastUtils.showShort(getString(R.string.no_internet_connection))
            }
        })

        mViewModel.appPolicyLiveData.observe(this, Observer{
            // Null emissions are ignored, so the version label keeps its current text.
            if(it==null)return@Observer
            initNewVersion(it)
        })
    }


    // forcedUpdate: 0 = already newest, 1 and 2 = a new version is available
    fun initNewVersion(appPolicyInfo: AppPolicyResponse){
        // For 0, the newest_version text is appended and the refresh icon stays. For 1 or 2, the
        // refresh icon is hidden, so no further check can be started.
        if(appPolicyInfo.forcedUpdate == 0){
            tv_version_name.text = getString(R.string.current_version)+" v" + AppUtils.getVerName(BaseApplication.context)+" "+getString(R.string.newest_version)
        }
        if(appPolicyInfo.forcedUpdate == 1){
            tv_version_name.text = getString(R.string.new_version_found)
            ivRefreshVersion.visibility = View.GONE
        }
        if(appPolicyInfo.forcedUpdate==2){
            tv_version_name.text = getString(R.string.new_version_found)
            ivRefreshVersion.visibility = View.GONE
        }
    }

}

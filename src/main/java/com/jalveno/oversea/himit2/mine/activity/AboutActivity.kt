/*
 * Shows the about screen, with a title, the installed version name and a refresh icon. Tapping the
 * icon asks AboutViewModel for app policy data using the version name, a fixed id, the platform
 * string and the current language code. The result arrives through appPolicyLiveData, which
 * subscribeObservable observes; each value is cached, and non-null ones are passed to
 * initNewVersion.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.hi.base.BaseApplication
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.AppUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewRegular
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.AboutViewModel

class AboutActivity : BaseVmActivity<AboutViewModel>(){

    /**
     * Latest value from appPolicyLiveData; it stays null until a response arrives and is
     * overwritten, even with null, on each emission.
     */
    private var appPolicyInfo: AppPolicyResponse? = null

    override fun layoutId(): Int {
        return R.layout.activity_mine_about
    }

    override fun start() {
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setPageTitle(resources.getString(R.string.about_us))
        findViewById<TextViewRegular>(R.id.tv_version_name).let {
            it.text =
                getString(R.string.current_version) + " " + AppUtils.getVerName(BaseApplication.context)
        }
        findViewById<ImageView>(R.id.ivRefreshVersion).let {
            it.singleClickListener {
                mViewModel.getAppPolicyInfo(
                    AppUtils.getVerName(BaseApplication.context),
                    "1184507461",
                    "android",
                    LanguageListManager.languageCode
                )
            }
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun initData() {
    }

    override fun initViewModelClz() = AboutViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()

        // Observing with this activity as owner means values are delivered only while the screen
        // is active, and the observer is dropped when the screen is destroyed.
        mViewModel.appPolicyLiveData.observe(this, Observer {
            this.appPolicyInfo = it
            if (appPolicyInfo != null) {
                initNewVersion(it!!)
            }
        })
    }

    fun initNewVersion(appPolicyInfo: AppPolicyResponse) {
    }
}

/*
 * Shows the system settings screen, with rows for the temperature unit, language, log upload and
 * the app's own details page in system settings. The activity registers on EventBus in initData
 * and unregisters in onDestroy. While registered, each SetEvent makes it refresh the language and
 * temperature labels through initSetting and then broadcast BaseEventTempTypeChange. initSetting
 * also runs once from start().
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.hi.base.BaseApplication
import com.hi.base.UserUtil
import com.hi.base.base.BaseActivity
import com.hi.base.event.BaseEventTempTypeChange
import com.hi.base.utils.StatusBarUtil
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.bean.SetEvent
import com.jalveno.oversea.himit2.mine.pop.PopUnit
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_system_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SystemSetActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_system_set
    }

    override fun initData() {
       // This registration is paired with the unregister call in onDestroy, and lets change()
       // receive SetEvent on the main thread.
       EventBus.getDefault().register(this)
    }

    override fun initView() {
        titleBar.pageTitle = getString(R.string.system_settings)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this,titleBar)

        clUnite.singleClickListener {
            showUniteChosePop()
        }
        clLanguage.singleClickListener {
            startActivity(Intent(this,LanguageActivity::class.java))
        }
        clUpLog.singleClickListener {
            startActivity(Intent(this,UploadLogActivity::class.java))
        }
        messageLayout.singleClickListener {
            val intent = Intent()
            // The intent is started from the application context rather than this Activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK for that.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package:" URI built from this app's own package name opens its details page
            // rather than some other app's.
            intent.data = Uri.fromParts("package", BaseApplication.context.packageName, null)
            BaseApplication.context.startActivity(intent)
        }
    }

    override fun start() {
        initSetting()
    }

    fun showUniteChosePop() {
        val popUnite = PopUnit(this)
        XPopup.Builder(this).asCustom(popUnite).show()
    }

    fun initSetting() {
        tvLanguage.text = LanguageListManager.getLanguageName()
        // Celsius stays as the fallback when neither check below is true. If both were true,
        // Fahrenheit would win because it is checked last.
        tvTempType.text = getString(R.string.celsius) //默认摄氏度

        if (UserUtil.isCTemp()) {
            tvTempType.text = getString(R.string.celsius)
        }
        if (UserUtil.isFTemp()) {
            tvTempType.text = getString(R.string.fahrenheit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun change(data: SetEvent) {
        initSetting()
        // The labels on this screen are refreshed first, then other subscribers are told that the
        // unit changed.
        EventBus.getDefault().post(BaseEventTempTypeChange()) //摄氏度华氏度切换
    }

}

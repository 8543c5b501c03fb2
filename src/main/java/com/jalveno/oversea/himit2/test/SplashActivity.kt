/*
 * Splash screen that requests app policy info and then, after a one-second pause, opens either a
 * first-login screen or a saved-users screen, depending on how many login records are stored
 * locally. It then closes itself. start() begins navigation right after sending the policy request
 * and does not wait for its result. The update path runs through shared state: initNewVersion
 * stores the forced-update level in mIsNeedUpdate, and onPopCancel later reads it to decide
 * between finishing and navigating. The popup is built once and kept in mPop for reuse.
 */
package com.jalveno.oversea.himit2.test

import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.BaseApplication
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.AppUtils
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.base.PopNewVerson
import com.zalmevik.juconnect.core.dialog.LoadingDialogFragment
import com.zalmevik.juconnect.core.event.UpdatePopDissmissEvent
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.model.RoomViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SplashActivity: BaseVmActivity<RoomViewModel>() {

    override fun initViewModelClz(): Class<RoomViewModel> = RoomViewModel::class.java
    /**
     * Forced-update level taken from the policy response. onPopCancel finishes on 1, navigates
     * with status 2 on 2, and navigates with status 0 otherwise.
     */
    private var mIsNeedUpdate: Int = 0
    /**
     * Holds the popup after its first creation, so showNewVerson re-shows it instead of building
     * another.
     */
    private var mPop: BasePopupView? = null
    private var dialog = LoadingDialogFragment()
    /**
     * True only until the first initData call.
     */
    private var ISFIRST = true


    override fun initData() {
        if(ISFIRST) {
            ISFIRST = false
            //首次进来
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<FrameLayout>(R.id.layout_splash))
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun start() {
        // The result of this request comes back through appPolicyLiveData, separately from the
        // navigation started on the next line.
        mViewModel.getAppPolicyInfo(
            AppUtils.getVerName(BaseApplication.context),
            "YOUR_APP_ID",
            "android",
            LanguageListManager.getLanguageCode()
        )
        goMainTaskUi(0)
    }

    fun goMainTaskUi(status: Int) {
        // Status is 0 from start(), or 2 when the popup is cancelled at level 2. It is stored
        // before the user lookup begins.
        UserUtil.setForceUpdate(status)
        launch(Dispatchers.IO) {
            var userNum = 0;
            try {
                // Database read runs on the IO dispatcher. A null result or any exception leaves
                // userNum at 0, which leads to the first-login screen.
                val loginAll = LoginUserInfoRoom.loginUserInfoProvider().getAll()
                if (loginAll != null) {
                    userNum = (loginAll).size
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Keeps the splash visible for one second before navigating.
            delay(1000)
            // Navigation and finish must run on the main thread.
            launch(Dispatchers.Main) {
                // Example: 0 stored users opens LoginFirstActivity, while 3 opens
                // LoginUsersActivity with userNum = 3.
                var freeLogin = userNum == 0
                if (freeLogin) {
                    navigation("/account/LoginFirstActivity")
                } else if (!freeLogin) {
                    ARouter.getInstance().build("/account/LoginUsersActivity")
                        .withInt("userNum", userNum).navigation()
                }
                // Removes the splash, so going back does not return to it.
                finish()
            }
        }
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.appPolicyLiveData.observe(this, Observer {
        })
    }

    /***
     * 强制升级弹窗判断
     */
    fun initNewVersion(appPolicyInfo: AppPolicyResponse) {
        //是否升级
        val isNeedUpdate = appPolicyInfo.forcedUpdate
        // Saves the response's original value before the next line changes forcedUpdate.
        // onPopCancel later acts on this saved value.
        mIsNeedUpdate = isNeedUpdate
        appPolicyInfo.forcedUpdate = 1
        if (appPolicyInfo.forcedUpdate ==1 || appPolicyInfo.forcedUpdate ==2) {
            // Sticky posting lets subscribers that register later still receive the last event.
            EventBus.getDefault().postSticky(UpdatePopDissmissEvent(appPolicyInfo.forcedUpdate))
        } else {
            EventBus.getDefault().postSticky(UpdatePopDissmissEvent(appPolicyInfo.forcedUpdate))
        }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * 新版本弹窗
     */
    fun showNewVerson(type: Int) {
        // Cancel is routed to onPopCancel and confirm to onPopOk.
        var verson = PopNewVerson(this, type, {
            onPopCancel()
        }, {
            onPopOk()
        })
        if (mPop != null) {
            if (mPop != null) {
                (mPop as BasePopupView).show()
            }
            return
        }
        // Popup opens from the bottom over a shadowed background, and touching outside does not
        // close it.
        mPop = XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .asCustom(verson)
            .show()
    }

    fun onPopCancel() {
        // Level 1 closes the splash without navigating anywhere.
        if (mIsNeedUpdate == 1)
            finish()
        else if (mIsNeedUpdate == 2)
            goMainTaskUi(2)
        else goMainTaskUi(0)
    }

    fun onPopOk() {
        // Opens this package's page through a market URI, and the splash stays open.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

}

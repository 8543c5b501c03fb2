/*
 * Provides a common activity base that runs a fixed startup sequence, ties RxJava disposables and
 * coroutines to the activity's lifetime, and passes permission results to EasyPermissions.
 * onCreate calls the subclass hooks in order and then registers with EventBus, so a sticky
 * UpdatePopDissmissEvent reaches socketSuccess. socketSuccess shows a bottom update popup whose
 * buttons open the store listing and, for type 1, close the activity. onDestroy unregisters from
 * EventBus and releases the shared disposable container and scope. The context hooks apply the
 * chosen language before resources load.
 */
package com.zalmevik.juconnect.core.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.R
import com.zalmevik.juconnect.core.event.UpdatePopDissmissEvent
import com.zalmevik.juconnect.core.global.languageType
import com.zalmevik.juconnect.core.multilingual.MultiLanguageUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import kotlin.coroutines.CoroutineContext

/**
 * Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope,
    EasyPermissions.PermissionCallbacks {

    /**
     * Backs coroutineContext, so every coroutine launched on this activity runs in this scope and
     * ends when onDestroy cancels it.
     */
    private val mainScope: CoroutineScope = MainScope()
    private val compositeDisposable = CompositeDisposable()


    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    /**
     * The layout is set before initWidgets and setListeners so their view lookups resolve, and
     * ARouter fills injected fields before initData reads them. EventBus registration comes last,
     * so a sticky event delivered right away finds the views already built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //绑定布局
        setContentView(bindLayout())
        //初始化ARouter
        ARouter.getInstance().inject(this)
        //初始化沉浸式
        initStatus()
        /**初始化数据*/
        initData()
        //初始化控件
        initWidgets()
        //设置监听器
        setListeners()
        // Paired with the unregister in onDestroy; the app-policy reply reaches socketSuccess.
        EventBus.getDefault().register(this)
    }

    /**
     * 绑定布局
     */
    protected abstract fun bindLayout(): Int

    /**
     * 初始化数据
     */
    protected open fun initData() {}

    /**
     * 初始化控件
     */
    protected abstract fun initWidgets()

    /**
     * 设置监听器
     */
    protected abstract fun setListeners()

    /**
     * 申请权限成功
     * @param requestCode int
     * @param perms MutableList<String>
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * 申请权限失败
     * @param requestCode int
     * @param perms MutableList<String>
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * 权限回调
     * @param requestCode int
     * @param permissions Array<out String>
     * @param grantResults IntArray
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity; both are empty here, for subclasses to override.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Disposing the container also disposes each Disposable added through addDisposable.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        mainScope.cancel()
    }

    /**
     * 注册返回点击事件
     * @param backId View
     */
    protected fun registerBack(@IdRes backId: Int) {
        // backId must name a view in the bound layout; otherwise findViewById returns null and
        // setting the listener throws.
        findViewById<View>(backId).setOnClickListener { finish() }
    }


    /**
     * 设置沉浸式
     */
    private fun initStatus() {
        // Runs only on API 23 and above. Assigning systemUiVisibility replaces any earlier flags
        // with the light-status-bar flag alone, which gives dark icons over the colorStatus
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置状态栏黑色字体
            window.statusBarColor =
                ContextCompat.getColor(
                    this@BaseActivity,
                    R.color.colorStatus
                )
        }
    }

    /**添加管理Rx线程*/
    public fun addDisposable(disposable: Disposable) {
        // After onDestroy has disposed the container, anything added here is disposed at once
        // instead of being kept.
        compositeDisposable.add(disposable)
    }

    private var mPop: BasePopupView? = null
    fun showNewVerson(type: Int) {
        Log.d("dev----", "shoudao :" + type)
        // Type 0 shows nothing. Type 1 makes both buttons finish the activity, and any other value
        // leaves the activity open.
        if (type == 0) return

        val verson = PopNewVerson(
            this,
            type,
            { onPopCancel(type) }
        ) { onPopOk(type) }
        // The popup is built only once. Later calls re-show the same instance, whose callbacks
        // keep the type captured on the first call.
        if (mPop == null) {
            mPop = XPopup.Builder(this@BaseActivity)
                .dismissOnTouchOutside(false)
                .popupPosition(PopupPosition.Bottom)
                .hasShadowBg(true)
                .asCustom(verson)
                .show()
        } else {
            mPop?.show()
        }


    }

    fun onPopCancel(type: Int) {
        if (type == 1) {//强制
            this.finish()
        }
    }


    fun onPopOk(type: Int) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
        if (type == 1) {//强制
            this.finish()
        }
    }


    /**
     * Because the subscription is sticky, the last posted event is delivered as soon as onCreate
     * registers, so an activity opened after the post still shows the popup. MAIN keeps the popup
     * work on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
   open fun socketSuccess(event: UpdatePopDissmissEvent) {
        showNewVerson(event.type)
    }


    override fun attachBaseContext(newBase: Context?) {
        // When languageType is empty, the system context is used unchanged; otherwise
        // MultiLanguageUtil supplies the context. newBase is asserted non-null in both branches.
        if (languageType.isNotEmpty()) {
            super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase!!));
        } else {
            super.attachBaseContext(newBase!!)
        }

    }

    /**
     * Replaces the requested override with the base context's current configuration but keeps its
     * uiMode. As a result, only uiMode from the override survives, and every other field, locale
     * included, comes from the base context.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }


}

/*
 * Gives ViewModel-backed screens one fixed startup plus shared plumbing. The ViewModel exists
 * before any hook runs. The loading dialog follows the ViewModel's loadingStatus. Permission
 * results go to EasyPermissions. Coroutines launched on the activity run on the main thread until
 * onDestroy cancels them.
 */
package com.hi.base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.common.MultipleStatusView
import com.zalmevik.juconnect.core.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import pub.devrel.easypermissions.EasyPermissions

/**
 * Activity基类：layoutId → ViewModel → ARouter injection → initData → initView →
 * subscribeObservable → start.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity(), CoroutineScope by MainScope(),
    EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in onCreate before initData, so reading it in a field initializer throws, because
     * it is lateinit.
     */
    lateinit var mViewModel: VM

    /**
     * 多种状态的 View 的切换
     */
    protected var mLayoutStatusView: MultipleStatusView? = null

    /**
     * Lazy, so the dialog is built from the activity on first use rather than while the activity
     * is being constructed.
     */
    private val mLoadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        // initViewModelClz must not return null here, or the !! throws. ViewModelProvider hands
        // back the same instance after a rotation.
        mViewModel = ViewModelProvider(this).get(initViewModelClz()!!)
        ARouter.getInstance().inject(this)
        initData()
        initView()
        subscribeObservable()
        start()
    }

    abstract fun layoutId(): Int

    abstract fun initViewModelClz(): Class<VM>?

    abstract fun initData()

    abstract fun initView()

    open fun start() {}

    /**
     * Subclasses call super to keep the loading dialog bound to the ViewModel.
     */
    open fun subscribeObservable() {
        // Bound to the activity lifecycle. A null or false value dismisses the dialog, and only
        // true shows it.
        mViewModel.loadingStatus.observe(this, Observer {
            if (it == true) mLoadingDialog.show("") else mLoadingDialog.dismiss()
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied, which do nothing
        // unless a subclass overrides them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}

    override fun onDestroy() {
        mLoadingDialog.dismiss()
        // Cancels the MainScope before the super call, ending every coroutine launched on this
        // activity.
        cancel()
        super.onDestroy()
    }
}

/*
 * Ties each piece to its own lifetime. The ViewModel is scoped to the fragment and survives view
 * rebuilds, while the loading observer lives only as long as the view. The dialog is dismissed
 * when the view goes, but the coroutine scope is cancelled only when the fragment itself is
 * destroyed.
 */
package com.hi.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.classic.common.MultipleStatusView
import com.zalmevik.juconnect.core.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import pub.devrel.easypermissions.EasyPermissions

/**
 * Fragment基类 with a ViewModel: initView and subscribeObservable once the view exists, lazyLoad the
 * first time the fragment is shown. Coroutines launched on it run on the main thread and end when
 * it is destroyed.
 */
abstract class BaseVmFragment<VM : BaseViewModel> : Fragment(), CoroutineScope by MainScope(),
    EasyPermissions.PermissionCallbacks {

    lateinit var mViewModel: VM

    /**
     * 多种状态的 View 的切换
     */
    protected var mLayoutStatusView: MultipleStatusView? = null

    /**
     * Kept on the fragment, so a view recreated from the back stack does not trigger lazyLoad
     * again.
     */
    private var hasLoadData = false

    /**
     * Built from the host activity on first use; requireActivity throws if that first use happens
     * while the fragment is detached.
     */
    private val mLoadingDialog by lazy { LoadingDialog(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so each fragment instance has its own ViewModel and a rebuilt
        // view gets the same one back. It is set before lazyLoad, because onViewCreated comes
        // before onResume.
        mViewModel = ViewModelProvider(this).get(initViewModelClz())
        initView()
        subscribeObservable()
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoadData) {
            hasLoadData = true
            lazyLoad()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initViewModelClz(): Class<VM>

    abstract fun initView()

    abstract fun lazyLoad()

    open fun subscribeObservable() {
        // Using viewLifecycleOwner drops this observer when the view is destroyed, so a rebuilt
        // view does not stack a second observer.
        mViewModel.loadingStatus.observe(viewLifecycleOwner, Observer {
            if (it == true) mLoadingDialog.show("") else mLoadingDialog.dismiss()
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions routes the result to the empty callbacks below, which subclasses
        // override.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}

    override fun onDestroyView() {
        // Dismissed together with the view, so a dialog left open does not stay over a screen that
        // no longer has a view.
        mLoadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancelled only here, so coroutines keep running while the fragment sits on the back
        // stack without a view.
        cancel()
        super.onDestroy()
    }
}

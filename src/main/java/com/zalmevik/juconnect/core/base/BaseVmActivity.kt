package com.zalmevik.juconnect.core.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.core.dialog.LoadingDialog
import com.zalmevik.juconnect.core.listener.ILoadingView

/**
 * Activity基类 with a ViewModel: the ViewModel exists before BaseActivity binds the layout and
 * calls initData, initWidgets and setListeners; its observers are attached after them.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity(), ILoadingView {

    lateinit var mViewModel: VM

    private val mLoadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(this).get(initViewModelClz()!!)
        super.onCreate(savedInstanceState)
        subscribeObservable()
    }

    abstract fun initViewModelClz(): Class<VM>?

    /**
     * Subclasses call super to keep the loading dialog bound to the ViewModel.
     */
    open fun subscribeObservable() {
        mViewModel.loadingStatus.observe(this, Observer {
            if (it == true) showLoading() else hideLoading()
        })
    }

    override fun showLoading() = showLoading(false)

    override fun showLoading(dialogCancelable: Boolean) {
        mLoadingDialog.setCancelable(dialogCancelable)
        mLoadingDialog.show("")
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onDestroy() {
        mLoadingDialog.dismiss()
        super.onDestroy()
    }
}

/*
 * showDocument derives a file name from the address and asks the ViewModel to download the
 * document. When downloadFileLiveData reports success, the observer rebuilds the file from
 * fileName and loads it into the WebView as a file Uri. The fileName field is the only link
 * between these two steps, so showDocument must set it before the download result arrives.
 * Subclasses reuse the download and display by calling showDocument with their own address.
 */
package com.zalmevik.juconnect.app_account.activity

import android.net.Uri
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.utils.ToastUtils
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.downloadFileWithDynamicUrlSync
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.global.Paths
import java.io.File

/**
 * 使用协议页: downloads the document of the extra "target_url" and shows it under the extra
 * "title_text". An empty address shows the failure toast and closes the screen.
 */
@Route(path = Paths.Account.UserAgreementWebViewActivity)
open class UserAgreementWebViewActivity : BaseVmActivity<AccountViewModel>() {

    private var fileName = ""

    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_agreement_web_view

    override fun initWidgets() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(intent.getStringExtra("title_text"))
        showDocument(intent.getStringExtra("target_url"))
    }

    override fun setListeners() {}

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.downloadFileLiveData.observe(this) {
            if (it) {
                // where FileUtils.writeFileToSDCard put it
                val file = File(getExternalFilesDir(null) ?: filesDir, fileName)
                findViewById<WebView>(R.id.web_view).loadUrl(Uri.fromFile(file).toString())
            } else {
                ToastUtils.showShort(getString(R.string.failure))
            }
        }
    }

    protected fun showDocument(url: String?) {
        if (url.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.failure))
            finish()
            return
        }
        // The last path segment names the file: a path ending in /docs/tos.html gives tos.html.
        // With no segment, the name is protocol.html.
        fileName = Uri.parse(url).lastPathSegment ?: "protocol.html"
        mViewModel.downloadFileWithDynamicUrlSync(url, fileName)
    }
}

package com.jalveno.oversea.himit2.mine.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.jalveno.oversea.himit2.mine.R
import kotlinx.android.synthetic.main.activity_web_page.*

/**
 * The after-sales website: loads the "url" extra inside the app.
 */
class SaleWebviewActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.activity_web_page

    override fun initData() {
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.after_sales_service))
        webView.openUrl(intent.getStringExtra("url"))
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
    }
}

/**
 * Loads url in this view, following its links here rather than in a browser; a null url loads
 * nothing.
 */
internal fun WebView.openUrl(url: String?) {
    settings.javaScriptEnabled = true
    webViewClient = WebViewClient()
    url?.let { loadUrl(it) }
}

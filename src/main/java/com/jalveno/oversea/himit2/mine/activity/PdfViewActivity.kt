package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.net.Uri
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.jalveno.oversea.himit2.mine.R
import kotlinx.android.synthetic.main.activity_web_page.*

/**
 * A PDF document (product model or repair content list): the "title" extra over the document at
 * the "url" extra.
 */
class PdfViewActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.activity_web_page

    override fun initData() {
    }

    override fun initView() {
        titleBar.setPageTitle(intent.getStringExtra("title"))
        webView.openUrl(intent.getStringExtra("url"))
        // A web view can't draw a PDF: the document it hands on goes to a viewer on the device.
        webView.setDownloadListener { url, _, _, mimeType, _ ->
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType), null))
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
    }
}

/*
 * Declares a routable screen that inflates activity_pdf_test_layout and holds the location and
 * name of a PDF bundled with the app; its setup hooks are empty.
 */
package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.global.Paths

@Route(path = Paths.Account.PdfTestActivity)
class PdfTestActivity : BaseActivity() {

    private val pdfUrlString = "file:///android_asset/2019_PDF.pdf"
    private val pdfName = "2019_PDF.pdf"

    override fun bindLayout(): Int = R.layout.activity_pdf_test_layout

    override fun initWidgets() {
    }

    override fun setListeners() {
    }
}

package com.zalmevik.juconnect.app_account.activity

import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.base.BaseActivity

/**
 * Binds the layout only; no widgets or listeners are set up.
 */
class PdfTestActivity : BaseActivity() {

    /**
     * Points at a PDF bundled in the app's assets.
     */
    private val pdfUrlString = "file:///android_asset/2019_PDF.pdf"
    private val pdfName = "2019_PDF.pdf"

    override fun bindLayout(): Int = R.layout.activity_pdf_test_layout

    override fun initWidgets() {
    }

    override fun setListeners() {
    }
}

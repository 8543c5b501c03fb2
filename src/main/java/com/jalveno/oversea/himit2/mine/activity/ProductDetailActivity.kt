/*
 * initView reads detail, which only initData sets, so initData has to run before initView or the
 * page opens with the fallback title and no document.
 */
package com.jalveno.oversea.himit2.mine.activity

import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.jalveno.oversea.himit2.mine.R
import kotlinx.android.synthetic.main.activity_web_page.*

/**
 * One product guide (the "data" extra): its title over the guide document at its fileUrl.
 */
class ProductDetailActivity : BaseActivity() {

    private var detail: QuestionDetail? = null

    override fun layoutId(): Int = R.layout.activity_web_page

    override fun initData() {
        // A missing extra gives null here, since the cast is to a nullable type; detail then stays
        // null and the later steps fall back.
        detail = intent.getSerializableExtra("data") as QuestionDetail?
    }

    override fun initView() {
        // Falls back to the generic product-guide title when there is no detail or its title is
        // null.
        titleBar.setPageTitle(detail?.title ?: getString(R.string.product_guide))
        // openUrl loads nothing for a null fileUrl, so an absent detail leaves the page blank.
        webView.openUrl(detail?.fileUrl)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
    }
}

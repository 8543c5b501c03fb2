/*
 * Shows the after-sales screen: a titled title bar, a dark-mode status bar, and padding for the
 * title bar. It starts no request, and its observer on providerLiveData does nothing with the
 * values it receives.
 */
package com.jalveno.oversea.himit2.mine.activity

import androidx.lifecycle.Observer
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import kotlinx.android.synthetic.main.activity_sale_info.*

class SaleInfoActivity : BaseVmActivity<AfterSaleModel>() {

    private var mProviderInfo: ProviderInfo? = null

    override fun layoutId() = R.layout.activity_sale_info

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    // Unlike ProductGuidActivity, nothing is requested here, so the screen shows only its layout
    // and title.
    override fun start() {
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.mine_AfterSales))
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.providerLiveData.observe(this, Observer { })
    }


}

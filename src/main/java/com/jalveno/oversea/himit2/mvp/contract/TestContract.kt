/*
 * Pairs a presenter whose getTabInfo starts a load with a view that receives the TabInfoBean or an
 * error message and code.
 */
package com.jalveno.oversea.himit2.mvp.contract

import com.hi.base.base.IBaseView
import com.hi.base.base.IPresenter
import com.jalveno.oversea.himit2.mvp.model.bean.TabInfoBean

interface TestContract {
    interface Presenter : IPresenter<View> {

        fun getTabInfo()
    }

    interface View : IBaseView {
        fun setTabInfo(tabInfoBean: TabInfoBean)

        fun showError(errorMsg: String, errorCode: Int)
    }
}

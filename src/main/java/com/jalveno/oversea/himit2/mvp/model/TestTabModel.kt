/*
 * Exposes tab info as an Observable from RetrofitManager.service.getRankList, composed with
 * SchedulerUtils.ioToMain before callers subscribe.
 */
package com.jalveno.oversea.himit2.mvp.model

import com.hi.base.scheduler.SchedulerUtils
import com.jalveno.oversea.himit2.mvp.model.bean.TabInfoBean
import com.jalveno.oversea.himit2.net.RetrofitManager
import io.reactivex.Observable

class TestTabModel {

    fun getTabInfo(): Observable<TabInfoBean> {
        return RetrofitManager.service.getRankList()
            .compose(SchedulerUtils.ioToMain())
    }
}

/*
 * Callback-based contract over the electricity endpoints for limits, peak and valley prices and
 * their times, and consumption statistics. Every method takes its inputs, mostly as strings, plus
 * success and failure callbacks, and returns a Disposable the caller must dispose to cancel. Write
 * operations report only a Boolean. The two statistics calls may pass null to success, so callers
 * must handle a missing payload.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity

import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricTimeSet
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityMineResponse
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityPrice
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityResultData
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.EletricityMonthInfo
import io.reactivex.disposables.Disposable

/**
 * Implementations decide how the plain arguments map onto the query maps or request bodies that
 * ElectricityApi expects.
 */
interface IElectricityService {
    /**
     * 限制用电查询
     */
    fun getLimitElectricity(homeId: String, success: (EletricityMonthInfo) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 限制用电开关或金额设置
     */
    fun addLimitElectricity(
        electricUpValue: String,
        homeId: String,
        warnFlag: String,
        electricityFeeId: String,
        wifiId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * 获取峰谷电价时间戳
     */
    fun getUpDownElectricity(homeId: String,  success: (List<ElectricityPrice>) -> Unit,  failure: (Throwable) -> Unit): Disposable

    /**
     * 峰谷电价时间戳设置
     */
    fun editTime(electricityTimeStamp: List<ElectricTimeSet>, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 峰谷电价添加或更新
     */
    fun addUpDownElectricity(
        price: String,
        startTime: String,
        endTime: String,
        homeId: String,
        flag: String,
        electricityPriceId: String,
        wifiId:String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * 获取本月用电量统计
     */
    fun getStatisticElectricity(homeId: String, currentTime: String,success: (ElectricityMineResponse?) -> Unit, failure: (Throwable) -> Unit): Disposable
    /**
     * 获取用电量统计信息
     */
    fun getStatisticElectricityInfo(homeId: String, cycle:String, currentTime: String, wifiId:String, success: (ElectricityResultData?) -> Unit, failure: (Throwable) -> Unit): Disposable
}

/*
 * Describes the after-sale operations in callback style. Each method takes plain string fields
 * plus a success and a failure lambda, and returns a Disposable that the caller can keep to cancel
 * the work. The operations match AfterSaleApi's endpoints, with callbacks in place of Flowable
 * results.
 */
package com.zalmevik.juconnect.hismart.networks.request.aftersale

import com.zalmevik.juconnect.hismart.networks.request.HiGuidResponse
import com.zalmevik.juconnect.hismart.networks.request.HiPageResponse
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.CommonQuestion
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.GuidCategory
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ManualResponse
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.RepairInfoResponse
import io.reactivex.disposables.Disposable

/**
 * The empty-string defaults on the optional contact fields are declared here. Kotlin forbids an
 * override from redeclaring them, so every implementation inherits them. In the two repair
 * methods, success follows those defaults, so a caller who omits them must pass success by name;
 * failure can then go as a trailing lambda.
 */
interface IAfterSaleService {

    /**
     * Success may receive null, so callers must handle a missing manual.
     */
    fun geManualInfo(
        type: String,
        success: (ManualResponse?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Limit and page are strings rather than numbers, so the caller formats them. keyWorld keeps
     * the spelling used by QuestionDetail's field.
     */
    fun queryQuestionDetail(
        limit: String,
        page: String,
        classificationId: String,
        keyWorld: String,
        success: (HiGuidResponse<QuestionDetail>?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Unlike the manual and question calls, success here receives a non-null ProviderInfo.
     */
    fun getProviderInfo(
        homeId: String,
        success: (ProviderInfo) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Success reports only a Boolean, not the server's reply model.
     */
    fun saveProviderInfo(
        homeId: String,
        phone: String,
        email: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Success receives a non-null RepairInfoResponse.
     */
    fun getRepairInfo(
        repairId: String,
        success: (RepairInfoResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * 调用服务保养
     */
    fun handleRepairInfo(
        repairId: String,
        repairStatus: String,
        homeId: String,
        memberId: String,
        repairContent: String,
        userName: String? = "",
        countryArea: String? = "",
        address: String? = "",
        email: String? = "",
        countryCode: String? = "",
        phone: String? = "",
        productModel: String? = "",
        serialNumer: String? = "",
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * admin 保存维修信息
     */
    fun saveRepairInfo(
        wifiId: String,
        deviceId: String,
        deviceNickName: String,
        homeId: String,
        floorId: String,
        roomId: String,
        repairContent: String,
        memberId: String,
        isAdmin: String,
        userName: String? = "",
        countryArea: String? = "",
        address: String? = "",
        email: String? = "",
        countryCode: String? = "",
        phone: String? = "",
        productModel: String? = "",
        serialNumer: String? = "",
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Category and languageId correspond to CommonQuestion's fields of the same names, although
     * languageId is a String here and an Int there. Success may receive null.
     */
    fun getQuestion(
        category: String,
        languageId: String,
        success: (HiPageResponse<CommonQuestion>?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    //获取产品问题分类列表
    fun queryGuidClassification(
        limit: String,
        page: String,
        success: (HiGuidResponse<GuidCategory>?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable
}

/*
 * Wraps the after-sale Retrofit API in callback-style calls for online repair requests, service
 * provider contacts, troubleshooting questions and manuals. Each method builds a string parameter
 * map, hands it to ParameterUtils, and subscribes to the API's stream with the network work on the
 * RxJava io scheduler and the callbacks on the Android main thread. Write operations report only
 * whether the server's resultCode was 0, while read operations pass the response payload on. Every
 * method returns the Disposable from subscribe, so callers can cancel the request and avoid
 * callbacks after their screen is gone.
 */
package com.zalmevik.juconnect.hismart.networks.request.aftersale

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.HiGuidResponse
import com.zalmevik.juconnect.hismart.networks.request.HiPageResponse
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.CommonQuestion
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.GuidCategory
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ManualResponse
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.RepairInfoResponse
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state apart from the API proxy, so one instance can serve any number of requests at the
 * same time.
 */
class IAfterSaleServiceImpl : IAfterSaleService {

    /**
     * Built once, when the instance is created, from the host URL that HiNetWorks returns for
     * CloudService.AFTERSALE, so a later change to that host is not picked up by an existing
     * instance.
     */
    private val afterSaleApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.AFTERSALE))
            .create(AfterSaleApi::class.java)

    /**
     * 在线报修保存
     */
    override fun saveRepairInfo(
        wifiId: String,
        deviceId: String,
        deviceNickName: String,
        homeId: String,
        floorId: String,
        roomId: String,
        repairContent: String,
        memberId: String,
        isAdmin: String,
        userName: String?,
        countryArea: String?,
        address: String?,
        email: String?,
        countryCode: String?,
        phone: String?,
        productModel: String?,
        serialNumer: String?,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // The required fields go into a read-only map, which is then copied into a mutable one so
        // the optional fields can be added.
        val param = mapOf(
            "wifiId" to wifiId,
            "deviceId" to deviceId,
            "deviceNickName" to deviceNickName,
            "homeId" to homeId,
            "floorId" to floorId,
            "roomId" to roomId,
            "repairContent" to repairContent,
            "memberId" to memberId,
            "isAdmin" to isAdmin
        ).toMutableMap().apply {
            // Every optional field is always sent: a null becomes an empty string, so the server
            // receives the key with no value rather than no key at all.
            put("userName", userName ?: "")
            put("countryArea", countryArea ?: "")
            put("address", address ?: "")
            put("email", email ?: "")
            put("countryCode", countryCode ?: "")
            put("phone", phone ?: "")
            put("productModel", productModel ?: "")
            // The wire key is spelled serialNumber even though the parameter is named serialNumer.
            put("serialNumber", serialNumer ?: "")
        }
        // Save and handle calls pass the map through createParamBody, while the query calls below
        // use createParamMap.
        return afterSaleApi.saveRepairInfo(ParameterUtils.createParamBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("在线报修信息保存 result: $it")
                // A null response or result counts as false, the same as a nonzero code; only a
                // network or parsing error reaches failure.
                success.invoke(it?.response?.resultCode == 0)
            }, {
                LoggerUtil.e("在线报修信息保存 result fail: $it")
                failure.invoke(it)
            })
    }

    /**
     * 在线报修信息处理
     */
    override fun handleRepairInfo(
        repairId: String,
        repairStatus: String,
        homeId: String,
        memberId: String,
        repairContent: String,
        userName: String?,
        countryArea: String?,
        address: String?,
        email: String?,
        countryCode: String?,
        phone: String?,
        productModel: String?,
        serialNumer: String?,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // The same optional-field handling as saveRepairInfo, with an existing repair identified
        // by repairId and repairStatus. memberId is listed twice with the same value, so the map
        // holds one entry for it.
        val param = mapOf(
            "repairId" to repairId,
            "repairStatus" to repairStatus,
            "homeId" to homeId,
            "memberId" to memberId,
            "repairContent" to repairContent,
            "memberId" to memberId
        ).toMutableMap().apply {
            put("UserName", userName ?: "")
            put("countryArea", countryArea ?: "")
            put("address", address ?: "")
            put("email", email ?: "")
            put("countryCode", countryCode ?: "")
            put("phone", phone ?: "")
            put("productModel", productModel ?: "")
            put("serialNumber", serialNumer ?: "")
        }
        // The subscription starts as soon as subscribe is called; the request runs on an io
        // thread, and both callbacks run on the main thread.
        return afterSaleApi.handleRepairInfo(ParameterUtils.createParamBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("deleteHome result: $it")
                success.invoke(it?.response?.resultCode == 0)
            }, {
                LoggerUtil.e("deleteHome result fail: $it")
                failure.invoke(it)
            })
    }

    /**
     * 获取报修信息
     */
    override fun getRepairInfo(
        repairId: String,
        success: (RepairInfoResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // The lookup needs only the repair id.
        return afterSaleApi.getRepairInfo(ParameterUtils.createParamMap(mapOf("repairId" to repairId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("repair info: $it")
                // A missing payload is replaced by an empty RepairInfoResponse, so success never
                // receives null.
                success(it?.response ?: RepairInfoResponse())
            }, {
                LoggerUtil.e("provider info fail: $it")
                failure(it)
            })
    }

    /**
     * 保存服务商信息
     */
    override fun saveProviderInfo(
        homeId: String,
        phone: String,
        email: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {

        // All three contact fields are non-null and are sent as given, with no empty-string
        // defaulting.
        return afterSaleApi.saveProviderInfo(
            ParameterUtils.createParamBody(
                mapOf(
                    "homeId" to homeId,
                    "phone" to phone,
                    "email" to email
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("saveProviderInfo result: $it")
                // Like the other writes, success receives true only when resultCode is 0.
                success.invoke(it?.response?.resultCode == 0)
            }, {
                LoggerUtil.e("saveProviderInfo result fail: $it")
                failure.invoke(it)
            })
    }

    /**
     * 获取服务商信息
     */
    override fun getProviderInfo(
        homeId: String,
        success: (ProviderInfo) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Provider info is looked up by home id alone.
        return afterSaleApi.getProviderInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId))
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("provider info: $it")
                // A null payload becomes a default ProviderInfo, so callers need no null check.
                success.invoke(it?.response ?: ProviderInfo())
            }, {
                LoggerUtil.e("provider info fail: $it")
                failure.invoke(it)
            })
    }

    /**
     * 获取常见问题
     */
    override fun getQuestion(
        category: String,
        languageId: String,
        success: (HiPageResponse<CommonQuestion>?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Paging is fixed: page 0 with up to 100 items, so a category with more entries returns
        // only the first 100.
        return afterSaleApi.getQuestion(
            ParameterUtils.createParamMap(
                mapOf(
                    "category" to category,
                    "languageId" to languageId,
                    "page" to "0",
                    "limit" to "100"
                )
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("getQuestion result: ${it.response.toString()}")
                // Unlike getProviderInfo, this passes a possibly null page response straight to
                // the callback.
                success.invoke(it?.response)
            }, {
                LoggerUtil.e("getQuestion result fail: $it")
                failure.invoke(it)
            })
    }

    /**
     * 获取疑难解答分类
     */
    override fun queryGuidClassification(
        limit: String, page: String,
        success: (HiGuidResponse<GuidCategory>?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // The request always asks for page 0 with a limit of 100.
        val param = mapOf(
            "page" to "0", "limit" to "100"
        ).toMutableMap()

        // The categories come back in a HiGuidResponse, which may be null when passed to success.
        return afterSaleApi.getQuestionCategory(ParameterUtils.createParamMap(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("getQuestionCategory result: ${it.response.toString()}")
                success.invoke(it?.response)
            }, {
                LoggerUtil.e("getQuestion result fail: $it")
                failure.invoke(it)
            })
    }

    /**
     * 获取疑难解答详情
     */
    override fun queryQuestionDetail(
        limit: String,
        page: String,
        classificationId: String,
        keyWorld: String,
        success: (HiGuidResponse<QuestionDetail>?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Starts from the same fixed paging as the category query and adds filters only when they
        // are given.
        val param = mapOf(
            "page" to "0", "limit" to "100"
        ).toMutableMap()
        // An empty filter is left out of the request entirely rather than sent blank. For example,
        // keyWorld "" and classificationId "7" give {page=0, limit=100, classificationId=7}.
        if (keyWorld.isNotEmpty()) {
            param["keyWorld"] = keyWorld
        }
        if (classificationId.isNotEmpty()) {
            param["classificationId"] = classificationId
        }
        // The built map is kept in a local so that it can be logged next to the raw parameters
        // before it is sent.
        val paramMap = ParameterUtils.createParamMap(param)
        LoggerUtil.d("queryQuestionDetail: $param \n $paramMap")

        return afterSaleApi.getQuestionDetail(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("getQuestion result: ${it.response.toString()}")
                success.invoke(it?.response)
            }, {
                LoggerUtil.e("getQuestion result fail: $it")
                failure.invoke(it)
            })
    }

    /**
     * 获取说明书
     */
    override fun geManualInfo(
        type: String,
        success: (ManualResponse?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Manuals are selected only by the type string.
        val param = mapOf("type" to type)
        return afterSaleApi.getManualInfo(ParameterUtils.createParamMap(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("getQuestion result: ${it.response.toString()}")
                // As with the question queries, a null manual response is passed through to
                // success unchanged.
                success.invoke(it?.response)
            }, {
                LoggerUtil.e("getQuestion result fail: $it")
                failure.invoke(it)
            })
    }
}

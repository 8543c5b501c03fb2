/*
 * Sends the log calls through LogApi. Each method builds its parameters with ParameterUtils,
 * subscribes on an IO thread and invokes the callbacks on the Android main thread. The returned
 * Disposable cancels delivery. Network and parse errors reach failure, while a reply that parses
 * but is unsuccessful still goes to success.
 */
package com.zalmevik.juconnect.hismart.networks.request.log

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.log.model.AppLog
import com.zalmevik.juconnect.hismart.networks.request.log.model.ResultData
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Description  日志相关 网络接口实现类
 *
 */
class LogServiceImpl : LogService {

    /**
     * Created at construction, so the host URL is read once, when this object is built.
     */
    private val logApi =

        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.Log))
            .create(LogApi::class.java)


    /**
     * Same host and interface as logApi; used only by loopSeach.
     */
    private val loopApi =

        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.Log))
            .create(LogApi::class.java)


    override fun appLogUp(
        file : File,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {

        //body中存放 file 类型的参数
        //这里的 "multipart/form-data" 表示请求体类型是表单
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Wraps the body as form field logFile, sending the local file name as its filename.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("logFile", file.name, requestBody)

        // An empty map is passed in, so the parts hold only what createParamMap returns for no
        // extra input.
        val requestParams = ParameterUtils.createParamMap(mapOf()).toMutableMap()

        val requestBodyParams:MutableMap<String, RequestBody> =  mutableMapOf()
        // Each parameter becomes its own text part keyed by its name, as the PartMap call expects.
        for ((name, value) in requestParams) {
            requestBodyParams[name] = RequestBody.create(MediaType.parse("multipart/form-data"), value)
        }
        MultipartBody.Builder().addPart(requestBody)
        return logApi.appLogUp(body,requestBodyParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // True only when a response is present and its resultCode is 0; a missing response
                // also yields false rather than a failure call.
                success(it?.response?.resultCode == 0)
            }, Consumer {
                failure(it)
            })
    }

    override fun appLogGet(
        pageSize: String,
        currentPage: String,
        startTime: String?,
        endTime: String?,
        userName: String?,
        success: (List<AppLog>) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Declared as var because optional filters are appended below; each plus returns a new
        // map.
        var initParamMap = mapOf(
            "pageSize" to pageSize,
            "currentPage" to currentPage
        )

        // Null or blank filters are left out, so a blank startTime sends no startTime key rather
        // than an empty one.
        if (!startTime.isNullOrBlank()) {
            initParamMap = initParamMap + ("startTime" to startTime)
        }
        if (!endTime.isNullOrBlank()) {
            initParamMap = initParamMap + ("endTime" to endTime)
        }
        if (!userName.isNullOrBlank()) {
            initParamMap = initParamMap + ("userName" to userName)
        }

        val requestParams = ParameterUtils.createParamMap(initParamMap)

        return logApi.appLogGet(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // A missing response or log list is reported as an empty list, which callers
                // cannot tell apart from a page with no logs.
                success(it?.response?.logDAta ?: arrayListOf())
            }, Consumer {
                failure(it)
            })
    }

    override fun loopSeach(
        ticket: String,
        wifiId: String,
        success: (ResultData) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val initParamMap = mapOf(
            "ticket" to ticket,
            "wifiId" to wifiId,
        )


        val requestParams = ParameterUtils.createParamMap(initParamMap)

        return loopApi.loopVer(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success(it)
                // Logged after success runs, so if success throws, this line is skipped.
                LoggerUtil.e(it.toString())
            }, Consumer {
                failure(it)
            })
    }

}

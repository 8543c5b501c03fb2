/*
 * Implements AppService by turning each call's arguments into a parameter map or body through
 * ParameterUtils, issuing the matching AppApi request, and handing the outcome to the caller's
 * callbacks. Two AppApi proxies share one interface but have different base URLs: most requests go
 * to the APP host, while the device-name and message requests go to the DName host. Every request
 * subscribes on the IO scheduler and observes on the Android main thread, so both callbacks run on
 * the UI thread. Each method returns its Disposable so the caller can cancel the request.
 */
package com.zalmevik.juconnect.hismart.networks.request.app

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.CheckWifiVersionResponse
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * app网络请求的service接口实现
 */
class AppServiceImpl : AppService {

    /**
     * Created once per instance from the CloudService.APP host, so that base URL stays fixed for
     * the life of this object.
     */
    private val appApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.APP))
            .create(AppApi::class.java)

    /**
     * Same interface on the CloudService.DName host; only getUserDname and getMsgAndChannels use
     * this proxy.
     */
    private val dNameApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.DName))
            .create(AppApi::class.java)

    override fun getAppPolicyInfo(
        versionCode : String,
        appId : String,
        appOs : String,
        appLanguage : String,
        success: (AppPolicyResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // The keys are the server's query names; createParamMap's result becomes the @QueryMap of
        // the GET.
        val map = mapOf(
            "versionCode" to versionCode,
            "appOs" to appOs,
            "appLanguage" to appLanguage
        )
        val params = ParameterUtils.createParamMap(map)
        val disposable = appApi.getAppPolicyForHimit(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the payload inside HiResult reaches the caller; the wrapper is dropped.
                success(it.response)
            }, {
                failure(it)
            })
        return disposable
    }

    override fun getPlatformIdByAppId(
        appId : String,
        success: (String?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // The server expects the key "appkey", so appId is sent under that name.
        val map = mapOf(
            "appkey" to appId
        )
        val params = ParameterUtils.createParamMap(map)
        val disposable = appApi.getPlatformIdByAppId(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.i("我了个去不打印？${it?.response?.platformId}")
                // The ?. chain gives null when the result or its response is missing, which the
                // String? callback accepts.
                val platformId = it?.response?.platformId
                success(platformId)
            }, {
                failure(it)
            })
        return disposable
    }

    override fun checkWifiUpgradeVersionByWifiId(
        wifiId: String,
        wifiVersion: String,
        mcuVersion: String,
        success: (CheckWifiVersionResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val map = mapOf(
            "wifiId" to wifiId,
            "wifiVersion" to wifiVersion,
            "mcuVersion" to mcuVersion
        )
        // Unlike the GET calls, this POST sends its fields as a RequestBody built by
        // createParamBody.
        val params = ParameterUtils.createParamBody(map)
        val disposable = appApi.checkWifiUpgradeVersion(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.i("WiFi检查升级返回${it.response}")
                success(it.response)
            }, {
                LoggerUtil.i("WiFi检查升级返回失败${it.message}")
                failure(it)
            })
        return disposable
    }

    override fun confirmUpgradeByWifiId(
        wifiId: String,
        sn: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val map = mapOf(
            "wifiId" to wifiId,
            "sn" to sn
        )
        val params = ParameterUtils.createParamMap(map)
        val disposable = appApi.confirmUpgrade(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reports a Boolean: true only when resultCode is 0, so resultCode 1 gives false;
                // transport or parse errors go to failure instead.
                success(it.response.resultCode == 0)
            }, {
                failure(it)
            })
        return disposable
    }

    override fun getUserDname(success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable {
        // This request has no fields of its own, so whatever createParamMap returns for an empty
        // map is the whole query.
        val map = emptyMap<String, String>()
        val params = ParameterUtils.createParamMap(map)
        val disposable = dNameApi.getUserDname(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any emitted result counts as success; the response is only logged, never
                // checked.
                success(true)
                LoggerUtil.e(it.toString())
            }, {
                failure(it)
            })
        return disposable
    }

    override fun getMsgAndChannels(success: (HiMsgResponse) -> Unit, failure: (Throwable) -> Unit): Disposable {
        // Goes through dNameApi, so this message request hits the DName host rather than the APP
        // host.
        val disposable = dNameApi.getMsgAndChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
                LoggerUtil.e(it.toString())
            }, {
                failure(it)
            })
        return disposable
    }

}

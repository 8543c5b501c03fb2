/*
 * Wraps the electricity endpoints of the cloud service as RxJava calls that report back through
 * success and failure callbacks. Each method packs its arguments into a request through
 * ParameterUtils, sends it through the shared ElectricityApi proxy on the io scheduler and
 * delivers the outcome on the Android main thread. Write calls reduce the reply to a Boolean that
 * is true only for resultCode 0, while query calls unwrap the response payload, some with a
 * default when it is absent. Every method returns the Disposable, so the caller can cancel the
 * request and stop its callbacks.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity

import com.google.gson.Gson
import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricTimeSet
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityMineResponse
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityPrice
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityResultData
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.EletricityMonthInfo
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException

class IElectricityServiceImpl : IElectricityService {


    /**
     * Built once for each instance when the object is constructed, from the host that HiNetWorks
     * returns for CloudService.Electricity, and shared by all methods below.
     */
    private val electicApi: ElectricityApi =
        RetrofitUtils.getRetrofit(HiNetWorks.getInstance().getHostUrl(CloudService.Electricity))
            .create(ElectricityApi::class.java)


    override fun addUpDownElectricity(
        price: String,
        startTime: String,
        endTime: String,
        homeId: String,
        flag: String,
        electricityPriceId: String,
        wifiId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Write calls send their fields as a body built with createParamBody, keyed by the names
        // the server expects.
        val body = ParameterUtils.createParamBody<Map<String, String>>(
            mapOf(
                "price" to price,
                "startTime" to startTime,
                "endTime" to endTime,
                "homeId" to homeId,
                "flag" to flag,
                "electricityPriceId" to electricityPriceId
            )
        )
        // The request runs on an io thread, and both callbacks run on the main thread, so they may
        // touch UI directly.
        return electicApi.addUpDownElectricity(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A missing reply or response makes the comparison with 0 false rather than
                    // throwing, so success gets false. For example, resultCode 3 also yields
                    // success(false). Only transport or parsing errors reach failure.
                    val bResult = it?.response?.resultCode == 0
                    success(bResult)
                },
                {
                    failure(it)
                }
            )
    }

    override fun editTime(
        electricityTimeStamp: List<ElectricTimeSet>,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val gson = Gson()
        // The list is turned into a JSON string with Gson and then parsed into an org.json
        // JSONArray, because the body map holds JSONArray values. An empty list becomes "[]" and
        // an empty array.
        val electricityTimeStampJson = gson.toJson(electricityTimeStamp)
        var body = try {
            ParameterUtils.createParamBodySpec<Map<String, JSONArray>>(
                null, null,
                mapOf(
                    "electricityTimeStamp" to JSONArray(electricityTimeStampJson)
                )
            )
        } catch (e: JSONException) {
            // If that string cannot be parsed, the request is still sent, built with the
            // argument-free form of createParamBodySpec instead of the electricityTimeStamp map.
            ParameterUtils.createParamBodySpec<Map<String, JSONArray>>()
        }

        return electicApi.editTime(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Same rule as the other write calls: only resultCode 0 counts as success.
                    val bResult = it?.response?.resultCode == 0
                    success(bResult)
                },
                {
                    failure(it)
                }
            )
    }

    override fun getUpDownElectricity(
        homeId: String, success: (List<ElectricityPrice>) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Query calls build their parameters with createParamMap instead of the body form used by
        // the write calls.
        val body = ParameterUtils.createParamMap<Map<String, String>>(mapOf("homeId" to homeId))
        return electicApi.getUpDownElectricity(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    LoggerUtil.e("查询波分、波谷电价 result: " + it.toString())
                    // success always receives a non-null list, because an absent reply, response
                    // or price list is replaced with an empty list.
                    val response = it?.response?.electricityPriceList ?: emptyList()
                    success(response)
                },
                {
                    LoggerUtil.e("查询波分、波谷电价  result fail: " + it.toString())
                    failure(it)
                }
            )
    }

    override fun addLimitElectricity(
        electricUpValue: String,
        homeId: String,
        warnFlag: String,
        electricityFeeId: String,
        wifiId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // The body carries the limit value, home, warning flag and fee id, and the result follows
        // the same resultCode 0 rule as addUpDownElectricity.
        val body = ParameterUtils.createParamBody<Map<String, String>>(
            mapOf(
                "electricUpValue" to electricUpValue,
                "homeId" to homeId,
                "warnFlag" to warnFlag,
                "electricityFeeId" to electricityFeeId
            )
        )
        return electicApi.addLimitElectricity(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The whole reply is logged before it is reduced to a Boolean, which helps
                    // when tracing a false result.
                    LoggerUtil.e("添加/编辑每月电费上限 result: " + it.toString())
                    val bResult = it?.response?.resultCode == 0
                    success(bResult)
                },
                {
                    LoggerUtil.e("添加/编辑每月电费上限 result fail: " + it.toString())
                    failure(it)
                }
            )
    }

    override fun getLimitElectricity(
        homeId: String, success: (EletricityMonthInfo) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val body = ParameterUtils.createParamMap<Map<String, String>>(mapOf("homeId" to homeId))
        return electicApi.getLimitElectricity(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    LoggerUtil.e("查询月电费上限 result: " + it.toString())
                    // When the reply or its response is null, a placeholder
                    // EletricityMonthInfo("0", 0, 0) is passed instead, so the callback never sees
                    // null. It cannot be told apart from a real record that holds the same values.
                    val response = it?.response ?: EletricityMonthInfo("0", 0, 0)
                    success(response)
                },
                {
                    LoggerUtil.e("查询月电费上限 result fail: " + it.toString())
                    failure(it)
                }
            )
    }

    override fun getStatisticElectricityInfo(
        homeId: String,
        cycle: String,
        currentTime: String,
        wifiId: String,
        success: (ElectricityResultData?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // cycle selects the statistics period, and currentTime is sent as the caller gives it,
        // without formatting here.
        val body = ParameterUtils.createParamMap<Map<String, String>>(
            mapOf(
                "homeId" to homeId,
                "cycle" to cycle,
                "currentTime" to currentTime
            )
        )
        return electicApi.getStatisticElectricityInfo(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    LoggerUtil.e("按天、周、月查询节能统计数据result: " + it.toString())
                    // Unlike the price and limit queries, no default is used here. success may
                    // receive null when the reply, response or result is missing, which is why its
                    // parameter is nullable.
                    val response = it?.response?.result
                    success(response)
                },
                {
                    LoggerUtil.e("按天、周、月查询节能统计数据 result fail: " + it.toString())
                    failure(it)
                }
            )
    }

    override fun getStatisticElectricity(
        homeId: String,
        currentTime: String,
        success: (ElectricityMineResponse?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // Same request shape as the query above, but without a cycle field.
        val body = ParameterUtils.createParamMap<Map<String, String>>(
            mapOf(
                "homeId" to homeId,
                "currentTime" to currentTime
            )
        )
        return electicApi.getStatisticElectricity(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    LoggerUtil.e("我的能耗统计数据 result: " + it.toString())
                    // The whole response object is passed on, and it is null when the reply has
                    // none.
                    val response = it?.response
                    success(response)
                },
                {
                    LoggerUtil.e("我的能耗统计数据 result fail: " + it.toString())
                    failure(it)
                }
            )
    }

}

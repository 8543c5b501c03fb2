/*
 * Both calls run on the io scheduler, call back on the main thread and return a Disposable to the
 * caller. A reply that arrives is kept apart from a transport failure: a refusal gives
 * success(false), while a transport error is logged and goes to failure.
 */
package com.zalmevik.juconnect.hismart.networks.request.pushmessage

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Registers the phone's push token for the signed-in member and clears it. Each call sends
 * {deviceToken} with the common parameters; success gets true when the cloud answers resultCode 0.
 */
class PushMessageServiceImpl : IPushMessageService {

    /** /push is served by the same host as /msg. */
    private val pushApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.DName))
            .create(PushMessageApi::class.java)

    override fun subscribePush(deviceToken: String, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable {
        return pushApi.registerDeviceToken(ParameterUtils.createParamBody(mapOf("deviceToken" to deviceToken)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null reply or a null response counts as false, not as a failure.
                success(it?.response?.resultCode == 0)
            }, {
                // Logged here, then passed on unchanged.
                LoggerUtil.e("subscribePush: ${it.message}")
                failure(it)
            })
    }

    override fun unsubcribePush(deviceToken: String, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable {
        // The body has the same single deviceToken field as registration; only the endpoint
        // differs.
        return pushApi.clearDeviceToken(ParameterUtils.createParamBody(mapOf("deviceToken" to deviceToken)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // As with registration, only resultCode 0 counts as cleared.
                success(it?.response?.resultCode == 0)
            }, {
                // Logged here, then passed on unchanged.
                LoggerUtil.e("unsubcribePush: ${it.message}")
                failure(it)
            })
    }
}

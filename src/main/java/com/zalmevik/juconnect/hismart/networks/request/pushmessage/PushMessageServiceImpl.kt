package com.zalmevik.juconnect.hismart.networks.request.pushmessage

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 推送网络请求的service接口实现: the device token (the FCM token) goes in a JSON body with the common
 * parameters; success gets whether the cloud answered resultCode 0.
 */
class PushMessageServiceImpl : IPushMessageService {

    private val pushApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.DName))
            .create(PushMessageApi::class.java)

    override fun subscribePush(deviceToken: String, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable =
        pushApi.registerDeviceToken(ParameterUtils.createParamBody(mapOf("deviceToken" to deviceToken)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it.response?.resultCode == 0) }, { failure(it) })

    override fun unsubcribePush(deviceToken: String, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable =
        pushApi.clearDeviceToken(ParameterUtils.createParamBody(mapOf("deviceToken" to deviceToken)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it.response?.resultCode == 0) }, { failure(it) })
}

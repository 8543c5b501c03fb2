/*
 * Adapts UserApi's Flowables to the callback contract: each method packs its arguments into a map,
 * has ParameterUtils encode it (a query map for the lookup, a request body for the deletion), runs
 * the request on the IO scheduler and delivers either the unwrapped response or the error on the
 * Android main thread.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.account.model.SeachUserResponse
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class UserServiceImpl : UserService {
    /**
     * The account host URL is looked up once, when this instance is created, not on every call.
     */
    private val useApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.ACCOUNT))
            .create(UserApi::class.java)

    override fun getUserInfoByEmail(
        userId: String,
        success: (response: SeachUserResponse?) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): Disposable {
        val params = mapOf("userId" to userId)
        val paramMap: Map<String, String> = ParameterUtils.createParamMap(params)
        // subscribeOn keeps the network work off the main thread, and observeOn switches back so
        // both lambdas may touch UI.
        return useApi.getUserInfoByEmail(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> success(result.response) },
                { throwable -> failure(throwable) }
            )
    }

    override fun deleteUserData(
        appId: String,
        customerId: String,
        success: (response: HiResponse?) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): Disposable {
        val params = mapOf("appId" to appId, "customerId" to customerId)
        val paramsBody: RequestBody = ParameterUtils.createParamBody(params)
        // Same threading and unwrapping as the lookup; only the parameter encoding differs.
        return useApi.deleteUserData(paramsBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> success(result.response) },
                { throwable -> failure(throwable) }
            )
    }

}

/*
 * Fetches the user's domain details through a Retrofit client bound to the host that HiNetWorks
 * reports for CloudService.DName. The request runs on the IO scheduler and its result is delivered
 * on the Android main thread. The HiResult wrapper is unwrapped, so callers only receive the
 * UserDomain or the error.
 */
package com.zalmevik.juconnect.hismart.networks.request.domain

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.domain.model.UserDomain
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class DomainServiceImpl : DomainService {

    /**
     * The host is looked up once, when this object is built, so a later host change needs a new
     * instance.
     */
    private val domainApi: DomainApi = RetrofitUtils.getRetrofit(
        HiNetWorks.instance.getHostUrl(CloudService.DName)
    ).create(DomainApi::class.java)

    /**
     * The query map comes from ParameterUtils with no caller-supplied entries; the returned
     * Disposable must be disposed to drop the callbacks, for example when a screen closes.
     */
    override fun getUserDomain(
        success: (UserDomain) -> Unit, failure: (Throwable) -> Unit
    ): Disposable =
        domainApi.getUserDomainName(ParameterUtils.createParamMap(emptyMap<String, String>()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                LoggerUtil.d(result.response)
                // Only result.response is forwarded; any other fields on HiResult are ignored
                // here.
                success.invoke(result.response)
            }, { e ->
                failure.invoke(e)
            })
}

/*
 * Implements the language service by calling LanguageApi and handing each HiResult's response, or
 * a value drawn from it, to success, while transport errors go to failure unchanged. Three calls
 * build their parameters with ParameterUtils: the common query map, or a body for the set call.
 * getRegionByLang builds its own from AccountParameters.getHeadParameter and a caller-given token.
 * Each method returns its Disposable, so a caller that disposes it before the reply gets no
 * callback.
 */
package com.zalmevik.juconnect.hismart.networks.request.language

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.AccountParameters
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.language.model.Language
import com.zalmevik.juconnect.hismart.networks.request.language.model.LanguageId
import com.zalmevik.juconnect.hismart.networks.request.language.model.RegionResult
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 语言网络请求的service接口实现: requests on the io scheduler, callbacks on the main thread.
 */
class LanguageServiceImpl : LanguageService {

    /**
     * Created once per instance, against the account cloud host, from the Retrofit that
     * RetrofitUtils gives for that host.
     */
    private val languageApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.ACCOUNT))
            .create(LanguageApi::class.java)

    /**
     * The reply's response is handed on as is, so a non-zero result code still reaches success
     * rather than failure.
     */
    override fun getDefaultLanguage(success: (LanguageId) -> Unit, failure: (Throwable) -> Unit): Disposable =
        languageApi.getDefaultLanguage(ParameterUtils.createParamMap(emptyMap<String, String>()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it.response) }, { failure(it) })

    /**
     * The id travels under defaultLanguageId; success gets true only for resultCode 0, so a
     * refusal by the cloud shows as false, not as a failure.
     */
    override fun setDefaultLanguage(languageId: String, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable =
        languageApi.setDefaultLanguage(ParameterUtils.createParamBody(mapOf("defaultLanguageId" to languageId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it.response.resultCode == 0) }, { failure(it) })

    /**
     * The list handed on may be null, so callers must handle a missing list.
     */
    override fun getLanguageList(success: (List<Language>?) -> Unit, failure: (Throwable) -> Unit): Disposable =
        languageApi.getLanguageList(ParameterUtils.createParamMap(emptyMap<String, String>()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it.response.languageList) }, { failure(it) })

    /**
     * languageId is sent in place of the stored language, token in place of the stored token.
     */
    override fun getRegionByLang(
        languageId: String, token: String,
        success: (RegionResult) -> Unit, failure: (Throwable) -> Unit
    ): Disposable =
        languageApi.getRegionByLang(AccountParameters.getHeadParameter(token) + mapOf("languageId" to languageId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it.response) }, { failure(it) })
}

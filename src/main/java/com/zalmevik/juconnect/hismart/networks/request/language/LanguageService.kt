package com.zalmevik.juconnect.hismart.networks.request.language

import com.zalmevik.juconnect.hismart.networks.request.language.model.Language
import com.zalmevik.juconnect.hismart.networks.request.language.model.LanguageId
import com.zalmevik.juconnect.hismart.networks.request.language.model.RegionResult
import io.reactivex.disposables.Disposable

/**
 * 语言网络请求的service接口; failure gets transport errors only.
 */
interface LanguageService {

    /**
     * The signed-in user's language id on the cloud.
     */
    fun getDefaultLanguage(success: (LanguageId) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * success gets whether the cloud took the language id.
     */
    fun setDefaultLanguage(languageId: String, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    fun getLanguageList(success: (List<Language>?) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * The countries and regions, named in the language languageId.
     */
    fun getRegionByLang(
        languageId: String, token: String,
        success: (RegionResult) -> Unit, failure: (Throwable) -> Unit
    ): Disposable
}

/*
 * Loads the available languages and sets the default one through the language service, each on the
 * IO dispatcher. Results go to two LiveData fields. The loading flag is raised before each request
 * and cleared in every callback. A failed list load posts null, and a failed set shows an error
 * toast and posts false.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.hi.base.utils.HiToastUtils
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.language.model.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * @ClassName: LanguageViewModel
 * @Description: 语言管理
 */
class LanguageViewModel : BaseViewModel() {
    val languageLiveData by lazy {
        MutableLiveData<List<Language>?>()
    }
    /**
     * Holds the outcome of setLanguage, which is false on failure.
     */
    val setLiveData by lazy {
        MutableLiveData<Boolean?>()
    }

    fun getLanguageList() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().languageService()
                .getLanguageList({
                    languageLiveData.postValue(it)
                    updateLoadingStatus(false)
                }, {
                    languageLiveData.postValue(null)
                    updateLoadingStatus(false) })
        }
    }

    fun setLanguage(languageId: String) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().languageService().setDefaultLanguage(languageId, {
                setLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                // Only the set path shows a toast on error, while a failed list load just posts
                // null.
                HiToastUtils.showError()
                setLiveData.postValue(false)
                updateLoadingStatus(false)
            })
        }
    }
}

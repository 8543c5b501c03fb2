package com.zalmevik.juconnect.core.multilingual

import com.zalmevik.juconnect.core.global.languageType
import java.util.Locale

/**
 * The languages the app offers: name, type (LanguageConst) and the cloud's language code, by index.
 */
object LanguageListManager {

    val languageNameList = arrayListOf("English", "Deutsch", "Français", "Español", "Italiano")
    val languageTypeList = arrayListOf(en, de, fr, es, it)
    private val languageCodeList = arrayListOf("1", "2", "3", "4", "5")

    fun initLanguage(): ArrayList<LanguageEntity> {
        val current = currentIndex()
        return ArrayList(languageTypeList.indices.map {
            LanguageEntity(languageNameList[it], languageTypeList[it], languageCodeList[it], it == current)
        })
    }

    /**
     * The chosen language, else the system's, else English.
     */
    private fun currentIndex(): Int {
        val type = languageType.ifEmpty { Locale.getDefault().language }
        return languageTypeList.indexOf(type).coerceAtLeast(0)
    }

    fun getLanguageCode(): String = languageCodeList[currentIndex()]

    /**
     * Same as getLanguageCode(), for callers that read it as a property.
     */
    val languageCode: String
        @JvmName("languageCode") get() = getLanguageCode()

    /**
     * Display name of the current language.
     */
    fun getLanguageName(): String = languageNameList[currentIndex()]

    /**
     * Index of the cloud language code (e.g. "3"), or -1.
     */
    fun getIndexByCode(code: String?): Int = languageCodeList.indexOf(code)

    /**
     * Index of the language type (LanguageConst, e.g. "fr"), or -1.
     */
    fun getIndexByTypeCode(type: String): Int = languageTypeList.indexOf(type)
}

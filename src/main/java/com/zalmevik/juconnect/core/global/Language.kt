package com.zalmevik.juconnect.core.global

import com.hi.base.UserUtil

/**
 * The language type the user chose (LanguageConst), empty while the system language is followed.
 */
val languageType: String
    get() = UserUtil.getLanguage()

fun setLanguageType(type: String) {
    UserUtil.setLanguage(type)
}

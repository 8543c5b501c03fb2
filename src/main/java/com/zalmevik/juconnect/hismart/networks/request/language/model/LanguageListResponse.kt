/*
 * Response body carrying the language list, on top of HiResponse's fields.
 */
package com.zalmevik.juconnect.hismart.networks.request.language.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class LanguageListResponse(
    val languageList: List<Language>
) : HiResponse()

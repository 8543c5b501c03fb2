/*
 * Pairs a result code string with the default language id.
 */
package com.zalmevik.juconnect.hismart.networks.request.language.model

data class LanguageId (
    val resultCode: String,
    val defaultLanguageId: Int
)

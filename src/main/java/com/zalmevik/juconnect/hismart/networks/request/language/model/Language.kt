/*
 * Holds one language's id, name and code; equality is by reference.
 */
package com.zalmevik.juconnect.hismart.networks.request.language.model

class Language(
    val id: Int,
    val name: String,
    val code: String
)

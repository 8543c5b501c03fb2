/*
 * Groups a named string value under a string group label.
 */
package com.zalmevik.juconnect.hismart.networks.request.account.model

data class AdditionData(
    val group: String,
    val name: String,
    val value: String
)

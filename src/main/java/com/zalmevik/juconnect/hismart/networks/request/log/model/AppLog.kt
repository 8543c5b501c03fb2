package com.zalmevik.juconnect.hismart.networks.request.log.model

/**
 * One uploaded app log: who sent it, when, and where the cloud keeps the file.
 */
data class AppLog(
    val id: Int = 0,
    val userName: String? = null,
    val fileName: String? = null,
    val fileUrl: String? = null,
    val createTime: String? = null
)

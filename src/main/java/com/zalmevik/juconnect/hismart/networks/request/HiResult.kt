package com.zalmevik.juconnect.hismart.networks.request

/**
 * HiSmart请求通用返回。
 */
data class HiResult<T>(val response: T, val signatureServer: String)

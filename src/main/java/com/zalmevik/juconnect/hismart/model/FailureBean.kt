package com.zalmevik.juconnect.hismart.model

/**
 * Why a request failed: resultCode -1 is a network error, else the server's error code and text.
 */
class FailureBean(val resultCode: Int = -1, val errorCode: Int = -1, val errorDesc: String? = "")

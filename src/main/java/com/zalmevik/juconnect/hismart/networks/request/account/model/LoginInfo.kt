package com.zalmevik.juconnect.hismart.networks.request.account.model

/**
 * The session the app keeps after a login: the tokens, and how the user logged in (loginSource
 * "0" e-mail and password, "1" third-party sign-in with thirdPlatformId).
 */
data class LoginInfo(
    val token: String = "",
    val refreshToken: String = "",
    val customerId: String = "",
    val password: String = "",
    val email: String = "",
    val loginSource: String = "0",
    val thirdPlatformId: String = ""
)

package com.zalmevik.juconnect.core.global

/**
 * Purpose of a verification code e-mail; code is what the cloud's sendVerificationCode takes.
 */
enum class AuthCodeType(val code: String) {
    /** 注册 */
    REGISTER_CODE("1"),

    /** 忘记密码 */
    FORGET_PASSWORD_CODE("2")
}

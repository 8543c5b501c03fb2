package com.zalmevik.juconnect.hismart.networks.request.account

/**
 * 账号模块接口路径 (besides AccountApi's register and verification-code paths)
 */
//用户资料
const val GET_USER_PROFILE = "/account/profile/get_user_profile"

package com.zalmevik.juconnect.hismart.networks.request.account

/**
 * 账号模块接口路径 (besides AccountApi's register and verification-code paths)
 */
//匿名登录
const val ANONYMOUS_LOGIN = "/account/acc/anonymous_login"
//账号是否已注册
const val CHECK_LOGIN_NAME = "/account/acc/check_login_name"
//邮箱密码登录
const val SIGN_IN = "/account/acc/sign_in"
//三方登录
const val THIRD_SIGN_IN = "/account/acc/third_sign_in"
//三方登录绑定邮箱
const val THIRD_SIGN_IN_BIND = "/account/acc/third_sign_in_bind"
//刷新token
const val REFRESH_TOKEN = "/account/acc/refresh_token"
//退出登录
const val SIGN_OUT = "/account/acc/sign_out"
//验证码重置密码
const val RESET_PASSWORD = "/account/acc/reset_password"
//旧密码重置密码
const val RESET_PASSWORD_BY_OLD = "/account/acc/reset_password_by_old"
//注销账号
const val DELETE_ACCOUNT = "/account/acc/delete_account"
//用户资料
const val GET_USER_PROFILE = "/account/profile/get_user_profile"
const val ADD_USER_PROFILE = "/account/profile/add_user_profile"
const val UPDATE_USER_PROFILE = "/account/profile/update_user_profile"
//上传头像
const val UPDATE_PROFILE_PHOTO = "/account/profile/update_profile_photo"
//登录日志
const val SAVE_LOGIN_LOG = "/account/log/save_login_log"
//协议 (terms of service and privacy policy)
const val GET_PROTOCOL_INFO = "/account/protocol/get_protocol_info"
const val GET_USER_PROTOCOL_INFO = "/account/protocol/get_user_protocol_info"
const val UPDATE_USER_PROTOCOL = "/account/protocol/update_user_protocol"

package com.zalmevik.juconnect.hismart.networks.request.language

/**
 * 语言模块接口路径 (on the account cloud)
 */
//获取用户默认语言
const val GET_DEFAULT_LANGUAGE = "/account/language/get_default_language"
//设置用户默认语言
const val SET_DEFAULT_LANGUAGE = "/account/language/set_default_language"
//获取语言列表
const val GET_LANGUAGE_LIST = "/account/language/get_language_list"
//按语言获取国家和地区
const val GET_REGION_BY_LANG = "/account/language/get_region_by_lang"

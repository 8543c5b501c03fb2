/*
 * Holds the relative server paths for after-sale requests, all under the /himit-app-svc prefix;
 * AfterSaleApi binds each one to a Retrofit method.
 */
package com.zalmevik.juconnect.hismart.networks.request.aftersale

/**
 * Each path starts with a slash, so Retrofit resolves it from the host root of the base URL and
 * drops any path that the base URL carries.
 */
const val AFTERSALE_MANUAL_GET = "/himit-app-svc/aftersale/manual"
const val APP_COMMON_QUESTION_GET = "/himit-app-svc/question/app_common_question_get"
const val SAVE_PROVIDER_INFO = "/himit-app-svc/aftersale/save_provider_info"
const val GET_PROVIDER_INFO = "/himit-app-svc/aftersale/get_provider_info"
const val GET_DEVICEFAULT_REPAIR_INFO = "/himit-app-svc/aftersale/get_deviceFaultInfo"
const val APP_DEVICEFAULT_ADMIN_CONFIRM = "/himit-app-svc/aftersale/app_deviceFault_admin_confirm"
const val APP_DEVICEFAULT_ADMIN_SAVE = "/himit-app-svc/aftersale/app_deviceFault_admin_save"

//获取产品分类列表
const val APP_QUESTION_CATEGORY_GET = "/himit-app-svc/productguide/classification"

//筛选分类，获取产品问题详情或者搜索問題
const val APP_QUESTION_DETAIL_GET = "/himit-app-svc/productguide/guide"

/*
 * Defines relative endpoint paths that the Retrofit annotations in AppApi resolve against a host
 * base URL, covering app policy, platform lookup, WiFi upgrade, device name and messages.
 */
package com.zalmevik.juconnect.hismart.networks.request.app

/**
 * 查询请求app更新的地址
 */
const val GET_APP_POLICY_FOR_HIMIT = "/app/get-app-policy-for-himit"

/**
 * 通过appid获取小冰执行器中的PlatformId
 */
const val GET_PLATFORM_ID_BY_APPID = "/app/appkey-platformId"

/**
 * WiFi检查升级
 */
const val CHECK_WIFI_UPGRADE_VERSION = "/himit-mcuota/check_wifi_device_version"

/**
 * WiFi确认升级
 */
const val CONFIRM_UPGRADE = "/himit-mcuota/confirm_upgrade"

/**
 * 电视上报DName
 */
const val GET_USER_DNAME = "/dn-svc/get_user_dname"

/**
 * Used by getMsgAndChannels, the only request that sends no query parameters.
 */
const val GET_MSG_AND_CHANNELS = "/msg/get_msg_and_channels"

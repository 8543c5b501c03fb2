/*
 * Relative paths of the electricity endpoints used as annotation values in ElectricityApi. All of
 * them share the "/himit-app-svc/electricity/" prefix, so changing the service base means updating
 * each constant.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity

/**
 * 电量服务地址
 */
const val APP_ELECTRICITY_CURVE_DATA_GET = "/himit-app-svc/electricity/app_electricity_curve_data"

/**
 * 获取家庭本月的用电量统计
 */
const val APP_ELECTRICITY_MINE_GET = "/himit-app-svc/electricity/home_energy_consumption"

/**
 * 电费服务地址
 */
const val APP_ELECTRICITY_MANAGEMENT_GET = "/himit-app-svc/electricity/app_electricity_management_get"
/**
 * POST counterpart of the GET path above, used by addLimitElectricity.
 */
const val APP_ELECTRICITY_MANAGEMENT_ADD = "/himit-app-svc/electricity/app_electricity_management_add"

/**
 * 峰谷电价服务地址
 */
const val APP_UP_DOWN_ELECTRICITY_MANAGEMENT_GET = "/himit-app-svc/electricity/app_up_down_electricity_management_get"
/**
 * POST counterpart of the peak and valley GET path, used by addUpDownElectricity.
 */
const val APP_UP_DOWN_ELECTRICITY_MANAGEMENT_ADD = "/himit-app-svc/electricity/app_up_down_electricity_management_add"

/**
 * 修改峰谷电价时间戳标识
 */
const val EDIT_TIME = "/himit-app-svc/electricity/app_up_down_electricity_time_add"

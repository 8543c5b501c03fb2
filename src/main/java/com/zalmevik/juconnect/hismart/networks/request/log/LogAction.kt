/*
 * Endpoint paths resolved against the Retrofit base URL in LogServiceImpl.
 */
package com.zalmevik.juconnect.hismart.networks.request.log

const val APP_LOG_UP = "/himit-app-svc/logs/app_log_up"

const val APP_LOG_GET = "/himit-app-svc/logs/app_log_get"

const val LOOP_GET = "/himit-dms/get_wifi_config"

package com.zalmevik.juconnect.hismart.networks.request.pushmessage

/**
 * 注册device token
 */
const val REGISTER_DIVICE_TOKEN = "/push/register_devicetoken"

/**
 * 取消注册device token
 */
const val CLEAR_DEVICE_TOKEN = "/push/clear_devicetoken"

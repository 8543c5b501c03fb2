package com.zalmevik.juconnect.hismart.networks.request.message.model

/**
 * Only msgId and msgTypeCode are var, so only they can change after construction.
 */
data class AlarmMessage(
    /*属性定义
        msgId              短消息ID
        msgTypeCode    短消息类型编码
    */

    val wifiid: String,                                 // 网关ID
    val deviceid: String,                              //      设备ID
    val warning: String,                                //- 告警信息
    var msgId: String,
    var msgTypeCode: String
)

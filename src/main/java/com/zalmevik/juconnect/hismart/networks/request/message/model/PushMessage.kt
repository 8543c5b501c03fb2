package com.zalmevik.juconnect.hismart.networks.request.message.model

/**
 * 消息内容
 */
class PushMessage(
    var formatId: Int,
    var content: String,
    var expireTime: Long,
    var startTime: Long,
    var msgId: String,
    var msgLevel: Long,
    var msgTypeCode: String,
    var isDeleteChecked: Boolean = false
)

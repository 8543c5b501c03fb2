/*
 * Models a message response: a result code, push channels as string maps, a message list, the push
 * server address and port, and the heartbeat interval and failure count.
 */
package com.zalmevik.juconnect.hismart.networks.request

data class HiMsgResponse(
    val resultCode: Int = 0,
    val pushChannels: List<Map<String, String>>,
    val msgList: List<Msg>,
    val pushServerIp: String,
    val pushServerPort: String,
    val hbInterval: Number,
    val hbFailTimes: Number
) {

    override fun toString(): String {
        return "HiMsgResponse(resultCode=$resultCode, pushChannels=$pushChannels, msgList=$msgList, pushServerIp='$pushServerIp', pushServerPort='$pushServerPort', hbInterval=$hbInterval, hbFailTimes=$hbFailTimes)"
    }
}

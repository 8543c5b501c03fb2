/*
 * Mutable data class of message content fields; all eleven properties are required, since none has
 * a default.
 */
package com.zalmevik.juconnect.hismart.networks.request.message.model

data class MessageContentData(
    var homename: String,
    var type: String,
    var params: String,
    var roomname: String,
    var devicename: String,
    var reportusername: String,
    var repairId: Int,
    var text: String,
    var title: String,
    var sceneresult: String,
    var homeid: String
)

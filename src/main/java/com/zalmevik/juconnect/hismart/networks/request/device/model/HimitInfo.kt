package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

//表示一个hsmart设备 里面
data class HimitInfo(
    val wifiId: String,
     val deviceNickName: String,
     val onLineStatus: Int,//0 离线 //1 在线
) :Serializable

package com.zalmevik.juconnect.hismart.networks.request.energy.model

//节能数据
data class EnergySaveData(
    val times: String,
    val energyMode: Float,
    val energyValue: Float
)

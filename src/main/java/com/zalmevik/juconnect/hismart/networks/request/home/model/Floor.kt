package com.zalmevik.juconnect.hismart.networks.request.home.model

//楼层
data class Floor(val floorId: Int, val floorType: Int, val floorName: String,
                 val floorDesc: String)

package com.zalmevik.juconnect.hismart.networks.request.home.model

import java.io.Serializable

//家信息
open class Home(val id:Int,val defaultHomeName: String, val homeImageUrl: String, val homeDesc: String, val roleFlag:Int,val memberNum: Int):Serializable

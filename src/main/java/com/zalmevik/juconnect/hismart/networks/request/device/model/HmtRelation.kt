/*
 * Links an outer nickname and a meter name to the list of Inner devices under them.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

/**
 * When not passed, systemNum becomes 1 and ownMeter false.
 */
data class HmtRelation(
     val outerName: String,//缤纷云昵称
     val meterName: String,//himetrol 名称
     val systemNum: Number = 1, //系统编号
     val ownMeter: Boolean = false,
     val memterStatus: Int,
     val innerInfo: List<Inner>
) : Serializable

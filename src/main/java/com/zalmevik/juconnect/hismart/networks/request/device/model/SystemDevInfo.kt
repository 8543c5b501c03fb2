/*
 * Per-system numbers; all three are required Ints with no defaults.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class SystemDevInfo(

    val outerSysNum: Int, // 外机系统号
    val innerDeviceCount : Int ,  // 室内子设备总量
    val meterSysNum : Int  // 水表联机系统号
)

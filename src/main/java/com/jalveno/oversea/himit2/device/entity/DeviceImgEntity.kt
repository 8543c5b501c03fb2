package com.jalveno.oversea.himit2.device.entity

/**
 * One picture offered for a unit.
 */
data class DeviceImgEntity(
    /**
     * 图片编号, as saved with the device
     */
    var id: Int,
    /**
     * 图片资源
     */
    var img: Int,
    /**
     * 名称, shown under the picture (may be empty)
     */
    var name: String,
)

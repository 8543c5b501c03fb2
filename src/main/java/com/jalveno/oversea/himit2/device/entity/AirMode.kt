/*
 * Data record pairing a mode key with its icon id and title.
 */
package com.jalveno.oversea.himit2.device.entity

data class AirMode(
    /**
     * 模式标识
     */
    var mode: String,
    /**
     * 模式图标
     */
    var img: Int,
    /**
     * 模式标题
     */
    var title: String,
)

package com.jalveno.oversea.himit2.mvp.model.bean

/**
 * One tile of the Home device row: a device kind with how many the home has. devicePicture is a
 * drawable resource id; type is 0 for Hi-Mit, otherwise a DeviceTypeEnum deviceType.
 */
class DeviceBean(val name: String, val num: Int, val devicePicture: Int, val type: Int)

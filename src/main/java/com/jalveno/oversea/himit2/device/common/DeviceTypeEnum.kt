/*
 * Maps integer device type codes to four enum constants, and fromType turns a stored code back
 * into its constant.
 */
package com.jalveno.oversea.himit2.device.common

enum class DeviceTypeEnum(val deviceType: Int) {

    /**
     * 空调
     */
    AIR(1),

    /**
     * 热水器
     */
    WATER(2),

    /**
     * ATW
     */
    ATW(3),

    /**
     * ATW vale
     */
    ATW_VALE(4);

    companion object {
        /**
         * Any code other than 1 to 4 throws a plain Exception, so callers passing unchecked input
         * must catch it.
         */
        fun fromType(deviceType: Int): DeviceTypeEnum {
            return when (deviceType) {
                AIR.deviceType -> AIR
                WATER.deviceType -> WATER
                ATW.deviceType -> ATW
                ATW_VALE.deviceType -> ATW_VALE
                else -> throw Exception("Device type isn't exist!")
            }
        }
    }
}

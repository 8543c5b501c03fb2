package com.hi.base.utils

import com.hi.base.UserUtil
import kotlin.math.roundToInt

/**
 * 温度单位: temperatures come from the devices in °C and are shown in the unit the user chose
 * (UserUtil.isFTemp, which wins over isCTemp as on the settings screen).
 */
object TempUtil {

    /**
     * The unit sign, "°F" or "°C". Called both as getTypeTag() and as typeTag.
     */
    fun getTypeTag(): String = if (UserUtil.isFTemp()) "°F" else "°C"

    val typeTag: String
        @JvmName("typeTag") get() = getTypeTag()

    /**
     * A whole-degree °C value in the chosen unit, rounded to whole degrees.
     */
    fun getTypeTemp(celsius: Int): Int =
        if (UserUtil.isFTemp()) (celsius * 9 / 5f + 32).roundToInt() else celsius

    /**
     * A °C value in the chosen unit, rounded to one decimal.
     */
    fun getTypeTemp(celsius: Float): Float =
        if (UserUtil.isFTemp()) ((celsius * 9 / 5 + 32) * 10).roundToInt() / 10f else celsius
}

/*
 * Produces the common header fields added to each signed request: a fixed version and language id,
 * Unix time in seconds, a trimmed time zone name, and a rolling counter.
 */
package com.jalveno.oversea.himit2.device.wifi.parameters

import java.util.TimeZone

object CommonParameters {

    private var sequenceIndex = 0

    //公共参数的头部
    val headParameter: Map<String, String>
        get() {
            val timeInfo = (System.currentTimeMillis() / 1000).toString()
            val tz = TimeZone.getDefault()
            val timeZone = tz.getDisplayName(false, TimeZone.SHORT)

            val result = LinkedHashMap<String, String>()
            result["version"] = "1.0"
            result["timeStamp"] = timeInfo
            result["languageId"] = "1"
            result["timezone"] = timeZone.replace("GMT", "", ignoreCase = false).replace(":00", "", ignoreCase = false)
            result["randStr"] = randStr
            return result
        }

    private val randStr: String
        get() {
            if (sequenceIndex > 9999) sequenceIndex = 0
            // Pads with zeros and keeps the last four characters, so index 7 gives 0007; the check
            // above resets the counter after 9999.
            val nStr = "000" + sequenceIndex++
            return nStr.substring(nStr.length - 4, nStr.length)
        }
}

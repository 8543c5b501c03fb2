/*
 * Builds header value maps holding an access token, fixed version, Unix time in seconds, language
 * id, trimmed timezone and a rolling four-digit counter. The no-argument overload takes the token
 * from HiSmart, the other from the caller.
 */
package com.zalmevik.juconnect.hismart.networks.parameters

import com.zalmevik.juconnect.hismart.core.HiSmart
import java.util.TimeZone

object AccountParameters {
    private var sequenceIndex = 0

    fun getHeadParameter(): Map<String, String>{
        val tz = TimeZone.getDefault()
        // GMT+08:00 becomes +08; GMT+05:30 keeps its :30.
        val tzString = tz.getDisplayName(false, TimeZone.SHORT)
        // Whole seconds, since integer division drops the milliseconds.
        val appTimeStamp = System.currentTimeMillis()/1000
        return mapOf(
            "accessToken" to HiSmart.instance.getToken(),
            "version" to "2.1",
            "timeStamp" to appTimeStamp.toString(),
            "languageId" to HiSmart.instance.launguageId,
            "timezone" to tzString.replace("GMT", "").replace(":00", ""),
            "randStr" to getRandStr()
        )
    }

    fun getHeadParameter(token: String): Map<String, String>{
        val tz = TimeZone.getDefault()
        val tzString = tz.getDisplayName(false, TimeZone.SHORT)
        val appTimeStamp = System.currentTimeMillis()/1000
        return mapOf(
            "accessToken" to token,
            "version" to "2.1",
            "timeStamp" to appTimeStamp.toString(),
            "languageId" to HiSmart.instance.launguageId,
            "timezone" to tzString.replace("GMT", "").replace(":00", ""),
            "randStr" to getRandStr()
        )
    }

    // Four-digit, zero-padded rolling sequence number
    private fun getRandStr(): String {
        // Wraps after 9999, so values stay four digits.
        if(sequenceIndex > 9999){
            sequenceIndex = 0
        }
        // Postfix increment sends the old value: 7 becomes 0007, 1234 stays 1234.
        val s = "000" + sequenceIndex++
        return s.substring(s.length - 4, s.length)
    }
}

/*
 * Assembles header value maps: access token, version 2.1, Unix time in seconds, language id,
 * trimmed timezone and a four-digit sequence string. Without an argument the token comes from
 * HiSmart; with one, the caller's token is used.
 */
package com.zalmevik.juconnect.hismart.networks.parameters

import com.zalmevik.juconnect.hismart.core.HiSmart
import java.util.TimeZone

object CommonParameters {

    /**
     * Separate from the AccountParameters counter; both overloads here advance it.
     */
    private var sequenceIndex = 0
    fun getHeadParameter(): Map<String, String>{
        val tz = TimeZone.getDefault()
        // Offset names lose GMT and :00, so GMT-03:00 gives -03.
        val tzString = tz.getDisplayName(false, TimeZone.SHORT)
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
        // Reset past 9999, so 9999 is followed by 0000.
        if(sequenceIndex > 9999){
            sequenceIndex = 0
        }
        // Prefix three zeros, then keep the last four: 42 gives 0042.
        val s = "000" + sequenceIndex++
        return s.substring(s.length - 4, s.length)
    }

}

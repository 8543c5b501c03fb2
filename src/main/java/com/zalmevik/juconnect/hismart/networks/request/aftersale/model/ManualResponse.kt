/*
 * Holds the manual result code and ResultInfo list, which default to 0 and null.
 */
package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

class ManualResponse : Serializable {

    var resultCode: Int = 0
    var result: List<ResultInfo>? = null

}

package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

/**
 * One manual of /aftersale/manual: its type ("1" product model, "2" repair content) and the PDF's
 * address.
 */
class ResultInfo : Serializable {
    var type: String? = null
    var fileUrl: String? = null
}

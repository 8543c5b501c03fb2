package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

/** One manual of ManualResponse: the URL of its file. */
class ResultInfo : Serializable {
    var fileUrl: String? = null
}

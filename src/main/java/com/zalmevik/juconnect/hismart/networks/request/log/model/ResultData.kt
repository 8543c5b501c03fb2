package com.zalmevik.juconnect.hismart.networks.request.log.model

/**
 * The unwrapped reply of get_wifi_config: response.data holds the controller's Wi-Fi config once
 * it has reported; errorCode 400004 means not yet.
 */
class ResultData {
    var response: Response = Response()
    var signatureServer: String = ""

    class Response {
        var data: String? = null
        var createTime: String? = null
        var resultCode: Int? = null
        var errorCode: Int? = null
    }

    override fun toString(): String =
        "ResultData(resultCode=${response.resultCode}, errorCode=${response.errorCode}, data=${response.data})"
}

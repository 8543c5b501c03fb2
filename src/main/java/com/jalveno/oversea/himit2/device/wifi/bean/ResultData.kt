/*
 * Pairs a ResultInfo response with a server signature; reading either lateinit field before
 * assignment throws.
 */
package com.jalveno.oversea.himit2.device.wifi.bean

class ResultData {
    /**
     * response : {"data":"qwertyuiopasdfghjklzxcvbnmasdfghjk","createTime":"2018-08-19 12:14:11","resultCode":0}
     * signatureServer : 60887fe9b78675fd1e586eebfd1693769c666b22
     */
    lateinit var response: ResultInfo

    lateinit var signatureServer: String
}

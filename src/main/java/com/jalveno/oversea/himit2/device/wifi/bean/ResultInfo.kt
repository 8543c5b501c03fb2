/*
 * Holds a response's data, creation time and result code, each nullable and null until set.
 */
package com.jalveno.oversea.himit2.device.wifi.bean

class ResultInfo {
    /**
     * data : qwertyuiopasdfghjklzxcvbnmasdfghjk
     * createTime : 2018-08-19 12:14:11
     * resultCode : 0
     */

    var data: String? = null
    var createTime: String? = null
    var resultCode: Int? = null
}

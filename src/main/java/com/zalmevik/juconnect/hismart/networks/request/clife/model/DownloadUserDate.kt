/*
 * Holds a result code and URL as a mutable value object.
 */
package com.zalmevik.juconnect.hismart.networks.request.clife.model

data class DownloadUserDate(var resultCode: Int, var url: String)

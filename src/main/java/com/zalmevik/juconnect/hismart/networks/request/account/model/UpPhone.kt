package com.zalmevik.juconnect.hismart.networks.request.account.model

/**
 * One phone number of a profile; phoneType is e.g. "MOBILE".
 */
data class UpPhone(val number: String, val phoneType: String)

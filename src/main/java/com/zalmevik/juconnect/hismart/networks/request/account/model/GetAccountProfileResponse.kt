/*
 * Extends HiResponse so a profile response carries its AccountProfile under UserInfo.
 */
package com.zalmevik.juconnect.hismart.networks.request.account.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class GetAccountProfileResponse(val UserInfo: AccountProfile) : HiResponse()

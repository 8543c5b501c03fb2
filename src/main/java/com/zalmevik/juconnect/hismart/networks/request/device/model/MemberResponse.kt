/*
 * Response that extends HiResponse and adds the list of members the request returned.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class MemberResponse(
    /**
     * 用户列表
     */
    val memberList : List<MemberInfo>
) : HiResponse()

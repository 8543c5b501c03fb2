/*
 * Success Consumer that unwraps a HiResult<MemberResponse>, logs the result and hands its
 * memberList to the success lambda.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.home.model.MemberResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class GetAllMemberListSuccess<T>(private val success: (Any?) -> Unit) : Consumer<HiResult<MemberResponse>> {

    override fun accept(result: HiResult<MemberResponse>) {
        LoggerUtil.e("saveBindRelation result: $result")
        // The lambda takes Any?, so the list reaches the caller without its element type and must
        // be cast there.
        success.invoke(result.response.memberList)
    }
}

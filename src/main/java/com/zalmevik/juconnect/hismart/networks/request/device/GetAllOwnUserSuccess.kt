/*
 * Success Consumer that pulls ownRoomCustomerInfo out of a HiResult<AllOwnUserResponse> and hands
 * it to the success lambda as a non-null list.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.AllOwnUserResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import io.reactivex.functions.Consumer

internal class GetAllOwnUserSuccess<T>(private val success: (List<CustomerInfo>) -> Unit) :
    Consumer<HiResult<AllOwnUserResponse>> {
    override fun accept(result: HiResult<AllOwnUserResponse>?) {
        // Because of the elvis fallback, a null result, response or list reaches the lambda as an
        // empty list, never as null.
        success.invoke(result?.response?.ownRoomCustomerInfo ?: emptyList())
    }
}

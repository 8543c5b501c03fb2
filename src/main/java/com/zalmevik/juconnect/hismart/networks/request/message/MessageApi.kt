package com.zalmevik.juconnect.hismart.networks.request.message

import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.app.GET_MSG_AND_CHANNELS
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MessageApi {

    /**
     * The member's waiting messages and the push channel to open; the common parameters say who
     * asks.
     */
    @GET(GET_MSG_AND_CHANNELS)
    fun getMsgAndChannels(@QueryMap params: Map<String, String>): Flowable<HiResult<HiMsgResponse>>
}

/*
 * Retrofit interface for the domain name service; its path is relative to whatever base URL the
 * Retrofit instance was built with.
 */
package com.zalmevik.juconnect.hismart.networks.request.domain

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.domain.model.UserDomain
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Each entry of params becomes one query parameter; the Flowable emits the HiResult wrapper, not
 * the bare UserDomain.
 */
interface DomainApi {

    /**
     * 查询用户域名
     */
    @GET(GET_USER_D_NAME)
    fun getUserDomainName(@QueryMap params: Map<String, String>): Flowable<HiResult<UserDomain>>
}

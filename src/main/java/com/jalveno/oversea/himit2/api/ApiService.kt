/*
 * Declares the Retrofit HTTP API; its one GET fetches the rank list and returns an RxJava
 * Observable that emits the parsed TabInfoBean.
 */
package com.jalveno.oversea.himit2.api

import com.jalveno.oversea.himit2.mvp.model.bean.TabInfoBean

import io.reactivex.Observable

import retrofit2.http.GET

interface ApiService {

    @GET("v4/rankList")
    fun getRankList(): Observable<TabInfoBean>

}

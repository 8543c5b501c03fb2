/*
 * Builds one ApiService on first use and hands that same instance to every later caller.
 */
package com.jalveno.oversea.himit2.net

import com.jalveno.oversea.himit2.api.ApiService
import com.jalveno.oversea.himit2.api.UrlConstant
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The ApiService on UrlConstant.BASE_URL, with Gson replies as RxJava Observables.
 */
object RetrofitManager {

    /**
     * lazy's default synchronized mode builds the Retrofit client once, even if several threads
     * read service at the same moment.
     */
    val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(UrlConstant.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}

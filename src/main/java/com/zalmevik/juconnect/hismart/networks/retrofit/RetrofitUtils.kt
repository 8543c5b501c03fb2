/*
 * Builds one Retrofit per base URL and caches it. All of them share a single OkHttp client that
 * signs each request and gives up on connects and reads after 15 seconds.
 */
package com.zalmevik.juconnect.hismart.networks.retrofit

import com.zalmevik.juconnect.hismart.networks.error.ErrorGsonConverterFactory
import com.zalmevik.juconnect.hismart.networks.interceptor.SignInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit per host; responses go through the error-checking Gson converter.
 */
object RetrofitUtils {

    /**
     * This is created on the first getRetrofit call, so every cached Retrofit reuses the same
     * interceptor and connection pool.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor(SignInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val retrofits = HashMap<String, Retrofit>()

    /**
     * Synchronized because a plain HashMap is not thread-safe. Without it, two threads asking for
     * a new URL at once could each build an instance.
     */
    @Synchronized
    fun getRetrofit(url: String): Retrofit = retrofits.getOrPut(url) {
        Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(ErrorGsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}

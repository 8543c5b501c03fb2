/*
 * OkHttp interceptor that hands each request, whether GET, POST or other, to the chain unaltered
 * and returns the downstream response.
 */
package com.zalmevik.juconnect.hismart.networks.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        when (request.method()) {
            "GET" -> {
            }

            "POST" -> {
            }
        }
        return chain.proceed(request)
    }
}

/*
 * Holds the API base address as a compile-time constant; its trailing slash lets relative paths
 * like "v4/rankList" be appended.
 */
package com.jalveno.oversea.himit2.api

object UrlConstant {
    const val BASE_URL = "http://baobab.kaiyanapp.com/api/"
}

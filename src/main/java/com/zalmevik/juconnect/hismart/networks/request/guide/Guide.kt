package com.zalmevik.juconnect.hismart.networks.request.guide

/**
 * 从网络获取的引导数据
 */
data class Guide<T>(
    val list: List<T>
)

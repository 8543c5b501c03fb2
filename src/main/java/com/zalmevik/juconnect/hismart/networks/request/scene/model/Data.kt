/*
 * Holds scene rows with start, limit and total counts; start is typed as any Number.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

data class Data(
    val rows: List<Scene>,
    val start: Number,
    val limit: Int,
    val total: Int,
    val usedDeviceInfoList: List<Scene>
)

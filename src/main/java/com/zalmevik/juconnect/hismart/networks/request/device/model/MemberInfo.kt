/*
 * Describes one member: platform and tenant ids, name, avatar URL, an integer role flag, and the
 * counts of assigned rooms, air-conditioning devices and water devices.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class MemberInfo(
    /**
     * 平台上的用户Id
     */
    val platformId: String,

    /**
     * 平台上租户Id
     */
    val customerId: String,

    /**
     * 用户名
     */
    val customerName: String,

    /**
     * 用户头像
     */
    val customerImageUrl: String,

    /**
     * 用户角色
     */
    val isAdmin: Int,

    /**
     * 分配的房间数
     */
    val roomNum: Int,

    /**
     * 分配的空调设备
     */
    val airconDeviceNum: Int,

    /**
     * 分配的水设备
     */
    val waterDeviceNum: Int,
)

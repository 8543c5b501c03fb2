/*
 * Member record with ids, name, image URL, an Int isAdmin and room and device counts; implements
 * java.io.Serializable.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import java.io.Serializable

class Member(
    val customerId: String,
    val customerName: String,
    val customerHeadImgUrl: String,
    val isAdmin: Int,
    val roomNum: Int,
    val airconDeviceNum: Int,
    val waterDeviceNum: Int
) : Serializable

/*
 * Holds one device's id, name, address, user name and phone number.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

data class Device(val deviceId: Int, val address: String, val userName: String, val phoneNumber: String,
                  val deviceName:String)

/*
 * Holds a device's name, count and picture string, plus a mutable room name and rooId.
 */
package com.jalveno.oversea.himit2.room.entity

class DeviceRoomBean(val name: String,val num: Int,val devicePicture: String,var roomName:String,var rooId:String)

/*
 * Wraps a single mutable room name string.
 */
package com.jalveno.oversea.himit2.room.entity

class RoomBean(var roomName:String)

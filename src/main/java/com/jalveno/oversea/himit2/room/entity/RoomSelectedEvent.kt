/*
 * Carries a single mutable integer position.
 */
package com.jalveno.oversea.himit2.room.entity

class RoomSelectedEvent(var pos: Int)

/*
 * Declares an empty event class with no fields or behaviour.
 */
package com.jalveno.oversea.himit2.room.entity

class DeviceRoomEvent()

/*
 * Wraps a single mutable floor string.
 */
package com.jalveno.oversea.himit2.room.entity

class FloorBean(var floor:String)

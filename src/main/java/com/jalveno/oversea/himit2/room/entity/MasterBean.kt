/*
 * Holds a read-only name, count and picture string.
 */
package com.jalveno.oversea.himit2.room.entity

class MasterBean( val name:String,val num:Int,val devicePicture:String)

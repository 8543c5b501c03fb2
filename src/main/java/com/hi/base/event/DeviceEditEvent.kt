/*
 * Holds a position and a device name, both mutable after construction.
 */
package com.hi.base.event

class DeviceEditEvent(var pos:Int,var deviceName:String)

/*
 * Empty class that receivers can distinguish only by its runtime type.
 */
package com.hi.base.event

class RoomRefrshEvent

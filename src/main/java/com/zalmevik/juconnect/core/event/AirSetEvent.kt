/*
 * Marker class with no payload, so an instance carries meaning only by its type.
 */
package com.zalmevik.juconnect.core.event

class AirSetEvent

/*
 * Pairs an integer position with a status string, both reassignable.
 */
package com.hi.base.event

class StatusChangeEvent(var pos:Int,var status:String)

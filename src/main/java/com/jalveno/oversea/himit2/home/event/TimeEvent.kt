/*
 * Holds four strings for date, time, shown date and cycle, all defaulting to empty.
 */
package com.jalveno.oversea.himit2.home.event

class TimeEvent(
    var executionDate: String = "",
    var executionTime: String = "",
    var showDate: String = "",
    var executionCycle: String = ""
)

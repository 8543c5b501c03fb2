/*
 * Carries start and end ints plus a flag that marks day or night.
 */
package com.jalveno.oversea.himit2.mine.bean

class DayNightEvent(var start: Int, var end: Int, var isDay: Boolean) {
}

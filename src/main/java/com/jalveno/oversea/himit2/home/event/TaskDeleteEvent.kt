/*
 * Carries one required integer position, with no default value.
 */
package com.jalveno.oversea.himit2.home.event

class TaskDeleteEvent(
    var pos: Int
)

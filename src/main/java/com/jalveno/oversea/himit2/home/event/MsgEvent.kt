/*
 * Wraps one required integer count; there is no default value.
 */
package com.jalveno.oversea.himit2.home.event

class MsgEvent(
    var num: Int
)

/*
 * Holds one mode's tag, name, normal and gray image ids, plus mutable type and value strings that
 * both start empty.
 */
package com.jalveno.oversea.himit2.device.config

class Mode(var modeTag: String, var mode: String, var img: Int, var imgGray: Int) {

    var modeType: String = ""

    var value: String = ""
}

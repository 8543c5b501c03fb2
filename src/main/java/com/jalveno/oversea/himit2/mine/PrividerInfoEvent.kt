/*
 * Plain mutable holder of a phone flag and, otherwise, edited info text.
 */
package com.jalveno.oversea.himit2.mine

class PrividerInfoEvent {
    /**
     * 是否是手机
     */
    var isPhone = true

    /**
     * 如果不是手机，修改后的info
     */
    var info = ""
}

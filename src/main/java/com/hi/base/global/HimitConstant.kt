/*
 * Holds a custom intent action string as a compile-time constant.
 */
package com.hi.base.global

class HimitConstant {
    companion object {
        const val ACTION_MSG = "android.intent.action.himit.msg"
    }
}

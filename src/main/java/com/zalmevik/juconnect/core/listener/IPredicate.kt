/*
 * Callback that takes no arguments and returns nothing; the caller decides when to invoke it.
 */
package com.zalmevik.juconnect.core.listener

/**
 * 判断结果的回调接口
 */
interface IPredicate {

    fun accept()

}

/*
 * Generic callback that hands a single item of type T to its receiver.
 */
package com.zalmevik.juconnect.core.listener

/**
 * Item回调接口
 */
interface IItemCallback<T> {

    fun accept(item: T)

}

/*
 * Generic callback that receives an item together with its integer index.
 */
package com.zalmevik.juconnect.core.listener

/**
 * 带position的Item回调接口
 */
interface IItemIndexedCallback<T> {

    fun accept(index: Int, item: T)

}

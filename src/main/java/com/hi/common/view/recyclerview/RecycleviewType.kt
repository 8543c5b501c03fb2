package com.hi.common.view.recyclerview

/**
 * Selection modes for MultipleAdapter: single keeps one checked item, multiple toggles each.
 * Both the field form (RecycleviewType.single) and the getter form (getSingle()) are called.
 */
object RecycleviewType {

    const val single = 0

    const val multiple = 1

    fun getSingle(): Int = single

    fun getMultiple(): Int = multiple
}

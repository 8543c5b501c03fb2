/*
 * The Else returned after a branch has already run, so its elseLet ignores the block.
 */
package com.hi.base.global

class NotDoElse(private val flag: Boolean) : Else {
    override fun elseLet(elseBlock: (Boolean) -> Unit) {}
}

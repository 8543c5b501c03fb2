package com.hi.base.global

/**
 * This is returned when the first branch did not run, so elseLet runs its block with the flag.
 */
class DoElse(private val flag: Boolean) : Else {
    override fun elseLet(elseBlock: (Boolean) -> Unit) {
        elseBlock(flag)
    }
}

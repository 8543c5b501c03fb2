package com.hi.base.global

/**
 * Runs block only when the value is true and returns the Else for the false case, like trueLet.
 * Inline, so a return inside the block exits the caller.
 */
inline fun Boolean.elseDo(block: (Boolean) -> Unit): Else = trueLet(block)

/**
 * Runs block only when the value is true.
 */
inline fun Boolean.yes(block: () -> Unit) {
    if (this) block()
}

/**
 * Runs block only when the value is true; the false case does nothing.
 */
inline fun Boolean.default(block: () -> Unit) {
    if (this) block()
}

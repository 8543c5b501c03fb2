/*
 * Runs the block when the receiver matches and returns NotDoElse, so a chained elseLet is skipped;
 * otherwise returns DoElse.
 */
package com.hi.base.global

inline fun Boolean.trueLet(trueBlock: (Boolean) -> Unit): Else {
    return if (this) {
        trueBlock(this)
        NotDoElse(this)
    } else {
        DoElse(this)
    }
}
inline fun Boolean.falseLet(falseBlock: (Boolean) -> Unit): Else {
    return if (!this) {
        falseBlock(this)
        NotDoElse(this)
    } else {
        DoElse(this)
    }
}

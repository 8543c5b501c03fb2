/*
 * Lets a conditional helper be followed by an infix elseLet block.
 */
package com.hi.base.global

interface Else {
    infix fun elseLet(elseBlock : (Boolean) -> Unit)
}

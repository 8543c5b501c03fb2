/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.jalveno.oversea.himit2.mine.bean

class MemberChangeEvent {
}

/*
 * Pairs an int position, named postion, with a value of any type T.
 */
package com.jalveno.oversea.himit2.mine.bean

class RefreshEvent<T>(var postion: Int, var data: T) {
}

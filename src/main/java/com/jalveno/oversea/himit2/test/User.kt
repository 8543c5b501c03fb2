/*
 * Open, so subclasses can extend it; holds one mutable name.
 */
package com.jalveno.oversea.himit2.test

open class User(var name:String = "")

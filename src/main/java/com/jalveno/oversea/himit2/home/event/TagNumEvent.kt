/*
 * Carries a list of strings, stored by reference rather than copied.
 */
package com.jalveno.oversea.himit2.home.event

class TagNumEvent(
    var list: ArrayList<String>
)

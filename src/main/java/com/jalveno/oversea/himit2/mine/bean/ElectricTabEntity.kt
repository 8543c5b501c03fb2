/*
 * Supplies a tab title and selected and unselected icon ints through CustomTabEntity. The icons
 * are fixed once built, because they are private and have no setter, while the title can still be
 * changed.
 */
package com.jalveno.oversea.himit2.mine.bean

import com.flyco.tablayout.listener.CustomTabEntity

class ElectricTabEntity(var title: String, private var selectedIcon: Int, private var unSelectedIcon: Int) : CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}

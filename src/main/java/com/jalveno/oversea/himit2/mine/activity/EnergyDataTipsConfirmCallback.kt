/*
 * Confirm callback for SimplePopTipView whose accept intentionally does nothing.
 */
package com.jalveno.oversea.himit2.mine.activity

import com.hi.common.pop.SimplePopTipView

class EnergyDataTipsConfirmCallback : SimplePopTipView.OnConfirmCallback {
    override fun accept() {
    }
}

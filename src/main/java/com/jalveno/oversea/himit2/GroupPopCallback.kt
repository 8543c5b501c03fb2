/*
 * Popup callback whose dismiss handling only defers to the SimpleCallback default.
 */
package com.jalveno.oversea.himit2

import com.lxj.xpopup.interfaces.SimpleCallback

class GroupPopCallback : SimpleCallback() {
    override fun onDismiss() {
        super.onDismiss()
    }
}

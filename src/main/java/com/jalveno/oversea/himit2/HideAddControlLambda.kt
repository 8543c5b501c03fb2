/*
 * Hides the llAddControl layout inside the given view each time it is invoked, whatever Boolean it
 * receives.
 */
package com.jalveno.oversea.himit2

import android.view.View
import android.widget.LinearLayout

internal class HideAddControlLambda(private val view: View) : (Boolean) -> Unit  {

    override fun invoke(it: Boolean) {
        view.findViewById<LinearLayout>(R.id.llAddControl).visibility =
            View.GONE
    }

}

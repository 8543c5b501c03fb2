/*
 * Checks each app policy response's forcedUpdate value against 1 and then against 2, and wraps
 * each comparison in a NotDoElse when it matches or a DoElse when it does not.
 */
package com.jalveno.oversea.himit2

import androidx.lifecycle.Observer
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse

internal object AppPolicyObserver : Observer<AppPolicyResponse?> {

    override fun onChanged(t: AppPolicyResponse?) {
        // A null response is ignored before either check runs.
        if (t == null) return
        // The branch results are created but never acted on
        val forcedUpdateIsOne = t.forcedUpdate == 1
        if (forcedUpdateIsOne) NotDoElse(forcedUpdateIsOne) else DoElse(forcedUpdateIsOne)
        val forcedUpdateIsTwo = t.forcedUpdate == 2
        if (forcedUpdateIsTwo) NotDoElse(forcedUpdateIsTwo) else DoElse(forcedUpdateIsTwo)
    }


}

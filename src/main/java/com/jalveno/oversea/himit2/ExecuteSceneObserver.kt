/*
 * Reacts to the scene execution result code by closing the fragment's progress dialog. A code of 0
 * reloads the fragment's data; any other code goes to ExecuteSceneFailedLambda.
 */
package com.jalveno.oversea.himit2

import androidx.lifecycle.Observer
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse

internal class ExecuteSceneObserver(val fragment: MainHomeFragment) : Observer<Int> {

    override fun onChanged(it: Int?) {
        fragment.mDialog.dismiss()
        // A null code counts as a failure.
        val success = it == 0
        val result: Else = if(success){
            fragment.getNetData()
            NotDoElse(success)
        }else{
            DoElse(success)
        }
        // Shows the failure toast only when the scene did not run
        result.elseLet(ExecuteSceneFailedLambda(this))
    }


}

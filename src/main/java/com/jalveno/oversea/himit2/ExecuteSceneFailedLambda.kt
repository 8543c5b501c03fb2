/*
 * Shows the execute_scene_failed string as a toast on the observer's fragment, whatever Boolean it
 * receives.
 */
package com.jalveno.oversea.himit2

import com.hi.base.utils.showToast

internal class ExecuteSceneFailedLambda(private val observer: ExecuteSceneObserver) : (Boolean) -> Unit  {

    override fun invoke(it: Boolean) {
        observer.fragment.showToast(
            observer.fragment.getString(R.string.execute_scene_failed)
        )
    }

}

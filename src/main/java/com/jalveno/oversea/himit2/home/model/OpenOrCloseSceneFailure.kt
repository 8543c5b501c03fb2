/*
 * Handles a failed scene open or close by posting false and clearing the loading flag.
 */
package com.jalveno.oversea.himit2.home.model

class OpenOrCloseSceneFailure(private val viewModel: HomeViewModel): (Throwable) -> Unit {
    /**
     * The Throwable is dropped, so observers cannot tell a failure from a false result.
     */
    override fun invoke(it: Throwable) {
        viewModel.openOrCloseSceneLiveData.postValue(false)
        viewModel.updateLoadingStatus(false)
    }
}

/*
 * Failure path of GetAllDataSecondTask: it posts null to userAllDataListLiveData and clears the
 * loading flag.
 */
package com.jalveno.oversea.himit2.room.model

class GetAllDataSecondFailure(
        private val task: GetAllDataSecondTask
) : Function1<Throwable, Unit> {
    override fun invoke(code: Throwable) {
        task.viewModel.userAllDataListLiveData.postValue(null)
        task.viewModel.updateLoadingStatus(false)
    }
}

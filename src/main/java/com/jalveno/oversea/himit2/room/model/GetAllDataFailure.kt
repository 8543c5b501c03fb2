/*
 * On failure it posts null to userAllDataListLiveData, so observers must read null as a failed
 * load, and it clears loading.
 */
package com.jalveno.oversea.himit2.room.model

class GetAllDataFailure(private val task: GetAllDataTask) : Function1<Throwable, Unit> {
    override fun invoke(code: Throwable) {
        task.viewModel.userAllDataListLiveData.postValue(null)
        task.viewModel.updateLoadingStatus(false)
    }
}

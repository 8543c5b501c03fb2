package com.jalveno.oversea.himit2.home.model

class OpenOrCloseSceneSuccess(private val viewModel: HomeViewModel): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The Boolean from the service is forwarded as the result.
        viewModel.openOrCloseSceneLiveData.postValue(it)

        viewModel.updateLoadingStatus(false)
    }
}

package com.jalveno.oversea.himit2.home.model

class OpenOrCloseSceneSuccess(private val viewModel: HomeViewModel): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Any success reply posts true; the Boolean from the service is not forwarded.
        viewModel.openOrCloseSceneLiveData.postValue(true)

        viewModel.updateLoadingStatus(false)
    }
}

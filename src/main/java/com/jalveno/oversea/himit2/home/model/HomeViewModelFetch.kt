package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean

/*
 * HomeViewModel's glue: the holders its lazy LiveData fields are built from, and the requests its
 * get* functions run, each handed on to the initializer or request function beside it. The
 * requests that are HomeViewModel extensions (getHomeList, getDeviceList, ...) are joined by the
 * import aliases in HomeViewModel.kt.
 */

internal fun createWeatherLiveData() = WeatherLiveDataInitializer()

internal fun createHomeListLiveData() = HomeListLiveDataInitializer()

internal fun createScenceUserdLiveData() = ScenceUserdLiveDataInitializer()

internal fun createScenceManualLiveData() = ScenceManualLiveDataInitializer()

internal fun createScenceTimeLiveData() = ScenceTimeLiveDataInitializer()

internal fun createScenceConditionLiveData() = ScenceConditionLiveDataInitializer()

internal fun createSceneAutoLiveData() = SceneAutoLiveDataInitializer()

internal fun createOpenOrCloseSceneLiveData() = OpenOrCloseSceneLiveDataInitializer()

internal fun createExeSceneLiveData() = ExeSceneLiveDataFactory()

internal fun createSceneDefaultIconData() = SceneDefaultIconDataInitializer()

internal fun createMsgDataResponse() = MsgDataResponseInitializer()

/** Holds whether the last rotating-message request succeeded; null after a failure. */
internal fun createGetRotationMsgData() = MutableLiveData<Boolean>()

internal fun createSetCommonData() = SetCommonDataInitializer()

internal fun HomeViewModel.fetchWeatherInfo(lng: String, lat: String) {
    requestWeather(this, lng, lat)
}

internal fun HomeViewModel.fetchOpenOrCloseScene(sceneId: String, status: String) {
    openOrCloseScene(this, sceneId, status)
}

internal fun HomeViewModel.queryDevicePropertyTask(devices: MutableList<SimpleDeviceBean>) {
    queryDeviceProperty(this, devices)
}

internal fun HomeViewModel.applyCommonUsedDevice(bindId: String, commonUsedFlag: String) {
    setCommonUsedDevice(this, bindId, commonUsedFlag)
}

/**
 * Asks the cloud for the current home's rotating messages; their texts arrive on the push
 * channel, getRotationMsgData only tells whether the request succeeded.
 */
internal fun HomeViewModel.fetchRotationMsg() {
    HiSmart.getInstance().sceneService().getRotationMsg(RotationMsgSuccessCallback(this), RotationMsgErrorCallback(this))
}

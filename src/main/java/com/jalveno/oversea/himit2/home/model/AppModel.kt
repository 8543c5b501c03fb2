/*
 * Wraps four app-service requests as a view model that publishes each result through its own
 * LiveData. Every request method launches a coroutine on the IO dispatcher in viewModelScope, so
 * pending work is tied to the view model's lifetime, and it hands the service a success and a
 * failure callback. Both callbacks post to that request's LiveData and then call
 * updateLoadingStatus(false). On failure, the policy, platform id and Wi-Fi version results post
 * null, while the upgrade confirmation posts false.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.CheckWifiVersionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppModel : BaseViewModel() {
    /**
     * Each LiveData is created lazily on first access; observers of the three object and String
     * results must treat a null value as a failed request.
     */
    val getPolicyData: MutableLiveData<AppPolicyResponse> by lazy { MutableLiveData<AppPolicyResponse>() }
    val appKeyPlatformIdData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val checkWifiVersionData:MutableLiveData<CheckWifiVersionResponse> by lazy { MutableLiveData<CheckWifiVersionResponse>() }
    val confirmUpGradeData:MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The platform argument is always the fixed string "android"; only the version code, app id
     * and language vary per call.
     */
    fun getAppPolicy(versionCode: String, appId: String, appLanguage: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().appService().getAppPolicyInfo(versionCode,
                appId,
                "android",
                appLanguage,
                success = {
                    getPolicyData.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    getPolicyData.postValue(null)
                    updateLoadingStatus(false)
                })
        }
    }

    fun getPlatformIdByAppKey(appId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().appService().getPlatformIdByAppId(appId,
                success = {
                    appKeyPlatformIdData.postValue(it)
                    updateLoadingStatus(false)
                }, failure = {
                    appKeyPlatformIdData.postValue(null)
                    updateLoadingStatus(false)
                })
        }
    }


    fun checkWifiDeviceVersion(wifiId: String, wifiVersion: String, mcuVersion: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().appService().checkWifiUpgradeVersionByWifiId(wifiId, wifiVersion, mcuVersion,
                success = {
                    checkWifiVersionData.postValue(it)
                    updateLoadingStatus(false)
                }, failure = {
                    checkWifiVersionData.postValue(null)
                    updateLoadingStatus(false)
                })
        }
    }

    /**
     * Failure posts false, so an observer cannot tell a failed request apart from a false success
     * result.
     */
    fun confirmUpGrade(wifiId: String, type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().appService().confirmUpgradeByWifiId(wifiId, type,
                success = {
                    confirmUpGradeData.postValue(it)
                    updateLoadingStatus(false)
                }, failure = {
                    confirmUpGradeData.postValue(false)
                    updateLoadingStatus(false)
                })
        }
    }
}

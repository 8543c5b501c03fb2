/*
 * Backs a "mine" screen by fetching electricity statistics, a saving-power curve, user info and
 * the user profile through the HiSmart service singleton, each request launched on the IO
 * dispatcher in viewModelScope. Results reach the UI only through lazily created LiveData fields,
 * written with postValue because it can be called from a background thread, while setValue
 * requires the main thread. Every success callback and every failure callback calls
 * updateLoadingStatus(false), so the loading indicator is cleared whichever way a request ends.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.account.model.SeachUserResponse
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityMineResponse
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityResultData
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyCurveResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineViewModel : BaseViewModel() {

    /**
     * The lazy delegate creates each LiveData on first access, and every later access returns that
     * same instance, so observers and posts always meet on one object.
     */
    val electricTodayLiveData: MutableLiveData<ElectricityResultData> by lazy {
        MutableLiveData()
    }
    val electricMonthLiveData: MutableLiveData<ElectricityResultData> by lazy {
        MutableLiveData()
    }

    val electricityMineData: MutableLiveData<ElectricityMineResponse> by lazy {
        MutableLiveData()
    }
    val savingPowerLiveData: MutableLiveData<EnergyCurveResponse> by lazy {
        MutableLiveData()
    }
    val userInfoLiveData: MutableLiveData<SeachUserResponse> by lazy {
        MutableLiveData()
    }
    /**
     * The Boolean is true when the profile request succeeded; on failure the pair is (false,
     * null), so observers can tell a failed request from one that has not yet run.
     */
    val queryUpLiveData: MutableLiveData<Pair<Boolean, UserProfile?>> by lazy {
        MutableLiveData()
    }


    // cycle "1" feeds the daily data, cycle "3" the monthly data
    fun getElectricCurveData(homeId: String, cycle: String, currentTime: String, wifiId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().ectricityService()
                .getStatisticElectricityInfo(homeId, cycle, currentTime, wifiId,
                    {
                        // Routing depends only on the cycle string: "1" posts to the today
                        // LiveData and "3" to the month LiveData. Any other value, such as "2",
                        // posts to neither and only clears the loading status.
                        if (cycle == "1") { electricTodayLiveData.postValue(it) }
                        if (cycle == "3") { electricMonthLiveData.postValue(it) }
                        updateLoadingStatus(false)
                    }, {
                        // Posting null on failure replaces any earlier curve, so observers must
                        // handle a null value.
                        if (cycle == "1") { electricTodayLiveData.postValue(null) }
                        if (cycle == "3") { electricMonthLiveData.postValue(null) }
                        updateLoadingStatus(false)
                    }
                )
        }
    }

    fun getElectricityMine(homeId: String, currentTime: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().ectricityService()
                .getStatisticElectricity(homeId, currentTime,
                    {
                        updateLoadingStatus(false)
                        electricityMineData.postValue(it)
                    }, {
                        // Unlike the other requests, a failure here posts nothing, so observers
                        // keep whatever value they last received.
                        updateLoadingStatus(false)
                    }
                )
        }
    }

    /**
     * 获取节能功率曲线数据
     */
    fun getSavingPower(
        homeId: String,
        cycle: String,
        currentTime: String,
        wifiId: String,
        systemNum: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().energyService()
                .queryCurveData(homeId, cycle, currentTime, wifiId, systemNum,
                    sucess = {
                        savingPowerLiveData.postValue(it)
                        updateLoadingStatus(false)
                    },
                    fail = {
                        savingPowerLiveData.postValue(null)
                        updateLoadingStatus(false)
                    }
                )
        }
    }


    fun getUserInfoByEmail(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(false)
            HiSmart.getInstance().userService().getUserInfoByEmail(userId,
                {
                    userInfoLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                { updateLoadingStatus(false) })
        }
    }

    fun getUserProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().accountService().getUserProfile(
                {
                    // A successful response posts (true, profile).
                    queryUpLiveData.postValue(Pair(true, it))
                    updateLoadingStatus(false)
                },
                {
                    queryUpLiveData.postValue(Pair(false, null))
                    updateLoadingStatus(false)
                })
        }
    }
}

/*
 * Fetches home, device, energy-saving state and electricity curve data through the HiSmart service
 * singleton and hands each result to observers through its own LiveData field. Every public method
 * follows the same path: raise the loading status from BaseViewModel, start a coroutine on
 * Dispatchers.IO in viewModelScope, call one service method with a success callback and a failure
 * callback, then post the outcome and clear the loading status. Failures post null, or false for
 * the state change, so observers must treat those values as errors. The only state the methods
 * share is the loading status, and no call order is required.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.UserUtil
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.CurveReq
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnergyViewModel : BaseViewModel() {
    /**
     * Created on first access, like every LiveData here; gets the home list on success and null on
     * failure.
     */
    val homeListLiveData by lazy { MutableLiveData<List<Home>>() }
    /**
     * Failure also posts false, so observers cannot tell a false result from a failed request.
     */
    val stateLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Each of the four curve fields is filled by exactly one of the get*SavingPower methods and
     * gets null when that query fails.
     */
    val dayLiveData by lazy { MutableLiveData<EnergyResponse>() }
    val sevenDayLiveData by lazy { MutableLiveData<EnergyResponse>() }
    val monthDayLiveData by lazy { MutableLiveData<EnergyResponse>() }
    val yearDayLiveData by lazy { MutableLiveData<EnergyResponse>() }
    val deviceListLiveData by lazy { MutableLiveData<OuterDeviceResponse>() }
    /**
     * Filled by getOutHomeInfo, while deviceListLiveData gets the same kind of response from
     * getDeviceList, so the two are updated independently.
     */
    val outerDeviceData by lazy {
        MutableLiveData<OuterDeviceResponse>()
    }

    fun getOutHomeInfo(homeId: String) {
        // Both callbacks clear the flag, so it returns to false however the request ends, provided
        // the service calls one of them.
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The home queried is whichever one UserUtil reports as current when the coroutine
            // runs.
            HiSmart.getInstance().deviceService().getOutHomeInfo(
                UserUtil.getCurrentHomeId(),
                {
                    // postValue is used because the callback may run off the main thread; if
                    // several values are posted before the main thread handles them, observers see
                    // only the last.
                    outerDeviceData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    outerDeviceData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    fun getHomeList() {
        // Here the loading status is raised inside the IO coroutine rather than before launching
        // it, so it takes effect after this method returns.
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().homeService().getHomeList(
                {
                    homeListLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    homeListLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }


    /**
     * All five strings are forwarded unchanged to the energy service, with no checks or formatting
     * here.
     */
    fun modifyEnergyConservationState(
        energySavingMode: String,
        homeId: String,
        wifiId: String,
        currentTime: String,
        rinno: String
    ) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().energyService().modifyEnergyConservationState(
                energySavingMode,
                homeId,
                wifiId,
                currentTime,
                rinno,
                {
                    stateLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    stateLiveData.postValue(false)
                    updateLoadingStatus(false)
                }

            )
        }
    }


    fun getDaySavingPower(
        homeId: String,
        currentTime: String,
        curveReq: MutableList<CurveReq>
    ) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The four curve methods differ only in the fixed code passed first and in which
            // LiveData receives the response; currentTime and curveReq are forwarded as given.
            HiSmart.getInstance().deviceService().queryElectricityCurveData(
                "1",
                currentTime,
                curveReq,
                {
                    dayLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    dayLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    fun getSevenSavingPower(
        homeId: String,
        currentTime: String,
        curveReq: MutableList<CurveReq>
    ) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().deviceService().queryElectricityCurveData(
                "2",
                currentTime,
                curveReq,
                {
                    sevenDayLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    sevenDayLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    fun getMonthSavingPower(
        homeId: String,
        currentTime: String,
        curveReq: MutableList<CurveReq>
    ) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().deviceService().queryElectricityCurveData(
                "3",
                currentTime,
                curveReq,
                {
                    monthDayLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    monthDayLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    fun getYearSavingPower(
        homeId: String,
        currentTime: String,
        curveReq: MutableList<CurveReq>
    ) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().deviceService().queryElectricityCurveData(
                "4",
                currentTime,
                curveReq,
                {
                    yearDayLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    yearDayLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Makes the same getOutHomeInfo request for UserUtil's current home, but delivers the response
     * to deviceListLiveData instead of outerDeviceData.
     */
    fun getDeviceList(homeId: String, deviceType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            // The service call runs in a second coroutine started from the first; the outer one
            // finishes right after raising the loading status.
            viewModelScope.launch(Dispatchers.IO) {
                HiSmart.getInstance().deviceService().getOutHomeInfo(
                    UserUtil.getCurrentHomeId(),
                    {
                        deviceListLiveData.postValue(it)
                        updateLoadingStatus(false)
                    },
                    {
                        deviceListLiveData.postValue(null)
                        updateLoadingStatus(false)
                    }
                )
            }
        }
    }

}

/*
 * Backs the electricity screens: it loads the home list, usage curves for four periods,
 * peak/valley price entries, time settings and monthly limits through the services of the HiSmart
 * singleton. Each public method launches a coroutine in viewModelScope on Dispatchers.IO and
 * passes the service a success callback and a failure callback. Success posts the payload to one
 * LiveData field, and failure posts null, or false in the limit call. Both callbacks clear the
 * loading flag from BaseViewModel. postValue is used because these posts happen off the main
 * thread, so observers receive the value later on the main thread.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.hi.base.global.trueLet
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricTimeSet
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityPrice
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityResultData
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.EletricityMonthInfo
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ElectricModel : BaseViewModel() {
	/**
	 * Each LiveData is created lazily on first access, so the screen's observer and the callbacks
	 * that post share one instance.
	 */
	val homeListLiveData by lazy { MutableLiveData<List<Home>>() }
	val dayLiveData by lazy { MutableLiveData<ElectricityResultData>() }
	val sevenDayLiveData by lazy { MutableLiveData<ElectricityResultData>() }
	val monthDayLiveData by lazy { MutableLiveData<ElectricityResultData>() }
	val yearDayLiveData by lazy { MutableLiveData<ElectricityResultData>() }
	val addUpDownSuccess by lazy { MutableLiveData<Boolean>() }
	val editTimeResult by lazy { MutableLiveData<Boolean>() }
	val electricUpDowLiveData by lazy { MutableLiveData<List<ElectricityPrice>>() }
	val addLimitLiveData by lazy { MutableLiveData<Boolean>() }
	val electricLimitLiveData by lazy { MutableLiveData<EletricityMonthInfo>() }
	fun getHomeList() {
		viewModelScope.launch(Dispatchers.IO) {
			updateLoadingStatus(true)
			HiSmart.getInstance().homeService().getHomeList({
				// A null list from the failure branch below reaches observers the same way as an
				// empty result would not, so observers must check for null.
				homeListLiveData.postValue(it)
				updateLoadingStatus(false)
			}, {
				homeListLiveData.postValue(null)
				updateLoadingStatus(false)
			})
		}
	}

	// cycle: "1" day, "2" seven days, "3" month, "4" year
	fun getElectricCurveData(homeId: String, cycle: String, currentTime:String, wifiId: String) {
		// This method never sets the loading flag to true, but every callback clears it, so a
		// caller that wants a spinner must raise it first. cycle is forwarded unchanged to the
		// service.
		viewModelScope.launch(Dispatchers.IO) {
			(cycle == "1").trueLet {
				// The four blocks differ only in which LiveData receives the result, so observers
				// tell the periods apart by field rather than by payload.
				HiSmart.getInstance().ectricityService()
					.getStatisticElectricityInfo(homeId, cycle, currentTime, wifiId, {
						updateLoadingStatus(false)
						dayLiveData.postValue(it)
						LoggerUtil.e("dayLiveData" + it)
					}, {
						updateLoadingStatus(false)
						dayLiveData.postValue(null)
					})
			}
			(cycle == "2").trueLet {
				HiSmart.getInstance().ectricityService()
					.getStatisticElectricityInfo(homeId, cycle, currentTime, wifiId,{
						updateLoadingStatus(false)
						sevenDayLiveData.postValue(it)
						LoggerUtil.e("sevenDayLiveData" + it)
					}, {
						updateLoadingStatus(false)
						sevenDayLiveData.postValue(null)
					})
			}
			(cycle == "3").trueLet {
				HiSmart.getInstance().ectricityService()
					.getStatisticElectricityInfo(homeId, cycle, currentTime, wifiId, {
						updateLoadingStatus(false)
						monthDayLiveData.postValue(it)
						LoggerUtil.e("monthDayLiveData" + it)
					}, {
						updateLoadingStatus(false)
						monthDayLiveData.postValue(null)
					})
			}
			(cycle == "4").trueLet {
				HiSmart.getInstance().ectricityService()
					.getStatisticElectricityInfo(homeId, cycle, currentTime, wifiId, {
						updateLoadingStatus(false)
						yearDayLiveData.postValue(it)
						LoggerUtil.e("yearDayLiveData" + it)
					}, {
						updateLoadingStatus(false)
						yearDayLiveData.postValue(null)
					})
			}
		}
	}

	fun addUpDownElectricity(
		price: String,
		startTime: String,
		endTime: String,
		homeId: String,
		flag: String,
		electricityPriceId: String,
		wifiId: String
	) {
		// Failure posts null into a Boolean LiveData, so observers see null, not false, when the
		// request fails.
		viewModelScope.launch(Dispatchers.IO) {
			updateLoadingStatus(true)
			HiSmart.getInstance().ectricityService()
				.addUpDownElectricity(price, startTime, endTime, homeId, flag, electricityPriceId, wifiId, {
					addUpDownSuccess.postValue(it)
					updateLoadingStatus(false)
				}, {
					addUpDownSuccess.postValue(null)
					updateLoadingStatus(false)
				})
		}
	}

	/**
	 * The list is passed to the service as given, and its result or null on failure lands in
	 * editTimeResult.
	 */
	fun editTime(electricityTimeStamp: List<ElectricTimeSet>) {
		viewModelScope.launch(Dispatchers.IO) {
			updateLoadingStatus(true)
			HiSmart.getInstance().ectricityService().editTime(electricityTimeStamp, {
				editTimeResult.postValue(it)
				updateLoadingStatus(false)
			}, {
				editTimeResult.postValue(null)
				updateLoadingStatus(false)
			})
		}
	}

	fun getElectricUpDownLiveData(homeId: String) {
		viewModelScope.launch(Dispatchers.IO) {
			// As with the curve data, the loading flag is only cleared here and never set.
			HiSmart.getInstance().ectricityService().getUpDownElectricity(homeId, {
				electricUpDowLiveData.postValue(it)
				updateLoadingStatus(false)
			}, {
				electricUpDowLiveData.postValue(null)
				updateLoadingStatus(false)
			})
		}
	}

	fun addLimitElectricity(
		electricUpValue: String, homeId: String, warnFlag: String,
		electricityFeeId: String, wifiId: String
	) {
		viewModelScope.launch(Dispatchers.IO) {
			updateLoadingStatus(true)
			HiSmart.getInstance().ectricityService()
				.addLimitElectricity(
					electricUpValue, homeId, warnFlag, electricityFeeId, wifiId, {
						addLimitLiveData.postValue(it)
						updateLoadingStatus(false)
					}, {
						// Unlike the other failure paths, this one posts false, so
						// addLimitLiveData never receives null from this method.
						addLimitLiveData.postValue(false)
						updateLoadingStatus(false)
					})
		}
	}

	fun getElectricLimitLiveData(homeId: String) {
		// The loading flag is raised on the caller's thread before the coroutine starts, unlike
		// the other methods that raise it inside the IO coroutine.
		updateLoadingStatus(true)
		viewModelScope.launch(Dispatchers.IO) {
			HiSmart.getInstance().ectricityService().getLimitElectricity(homeId, {
				electricLimitLiveData.postValue(it)
				updateLoadingStatus(false)
			}, {
				electricLimitLiveData.postValue(null)
				updateLoadingStatus(false)
			})
		}
	}
}

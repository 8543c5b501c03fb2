/*
 * Holds the home screen's state in LiveData fields and starts the network work that fills them.
 * Each field is created lazily on first read, mostly through create-prefixed factory functions, so
 * observers and loaders share one instance. Every public method launches a coroutine in
 * viewModelScope on Dispatchers.IO and passes the work to a package-level helper, so callers
 * return at once and results arrive later through the fields. Scene execution and deletion call
 * the scene service directly and set the loading status from BaseViewModel around the request.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.jalveno.oversea.himit2.home.model.getAppPolicyInfo as fetchAppPolicyInfo
import com.jalveno.oversea.himit2.home.model.getCommonUsedDevice as fetchCommonUsedDevice
import com.jalveno.oversea.himit2.home.model.getDeviceList as fetchDeviceList
import com.jalveno.oversea.himit2.home.model.getHomeList as fetchHomeList
import com.jalveno.oversea.himit2.home.model.getMsgAndChannels as fetchMsgAndChannels
import com.jalveno.oversea.himit2.home.model.getScenceList as fetchScenceList
import com.jalveno.oversea.himit2.home.model.getSceneDefaultIcon as fetchSceneDefaultIcon

/**
 *智能家居界面的ViewModel
 * 数据的加载和更新，与界面的交互都在这里
 */
class HomeViewModel : BaseViewModel() {
    //天气数据
    val weatherLiveData: MutableLiveData<WeatherInfo> by lazy { createWeatherLiveData() }

    /**************************家庭列表数据  Start**************************/
    val homeListLiveData: MutableLiveData<List<Home>> by lazy { createHomeListLiveData() }
    /**************************家庭列表数据  End**************************/

    //获取设备信息
    val deviceListLiveData: MutableLiveData<CustomerDeviceResponse> by lazy { MutableLiveData<CustomerDeviceResponse>() }

    //获取场景对应的属性
    val scenceUserdLiveData: MutableLiveData<Data> by lazy { createScenceUserdLiveData() }

    //获取手动场景对应的属性
    val scenceManualLiveData: MutableLiveData<Data> by lazy { createScenceManualLiveData() }

    //获取时间场景对应的属性
    val scenceTimeLiveData: MutableLiveData<Data> by lazy { createScenceTimeLiveData() }

    //获取条件场景对应的属性
    val scenceConditionLiveData: MutableLiveData<Data> by lazy {
        // Built by a factory on first access; the default lazy delegate is synchronized, so
        // concurrent first reads still get one instance.
        createScenceConditionLiveData()
    }

    //获取自动场景列表
    val sceneAutoLiveData: MutableLiveData<Data> by lazy {
        createSceneAutoLiveData()
    }

    //场景开关
    val openOrCloseSceneLiveData: MutableLiveData<Boolean> by lazy {
        createOpenOrCloseSceneLiveData()
    }

    //场景执行结果
    val exeSceneLiveData: MutableLiveData<Int> by lazy {
        createExeSceneLiveData()
    }

    //获取缺省场景图标列表
    val sceneDefaultIconData: MutableLiveData<List<SceneIcon>> by lazy {
        createSceneDefaultIconData()
    }

    //删除场景数据
    val deleteSceneLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    //设备属性
    val deviceAbilityData: MutableLiveData<SimpleDeviceDetail> by lazy { MutableLiveData<SimpleDeviceDetail>() }

    //常用设备列表
    val deviceCommonUsed: MutableLiveData<Data?> by lazy { MutableLiveData<Data?>() }

    //获查询app是否更新
    val appPolicyLiveData: MutableLiveData<AppPolicyResponse?> by lazy { MutableLiveData<AppPolicyResponse?>() }

    //获取消息列表
    val msgDataResponse: MutableLiveData<HiMsgResponse> by lazy {
        createMsgDataResponse()
    }

    //轮询消息结果
    val getRotationMsgData: MutableLiveData<Boolean> by lazy {
        createGetRotationMsgData()
    }

    //设置常用设备
    val setCommonData: MutableLiveData<Boolean> by lazy {
        createSetCommonData()
    }

    /**
     * Both coordinates are passed on unchanged as strings, longitude first, and the method returns
     * before any weather data is fetched.
     */
    fun getWeatherInfo(lng: String, lat: String) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchWeatherInfo(lng, lat)
        }
    }

    fun getHomeList() {
        viewModelScope.launch(Dispatchers.IO) {
            // The helper is imported under an alias because an unqualified getHomeList() inside
            // this class would resolve to this member and recurse; the other fetch-prefixed calls
            // work the same way.
            fetchHomeList()
        }
    }

    fun getDeviceList(homeId: String, deviceType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchDeviceList(homeId,deviceType)
        }
    }


    //根据家庭获取场景列表
    fun getScenceList(groupId: String, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The helper gets type first and groupId second, the reverse of this method's own
            // parameter order.
            fetchScenceList(type,groupId)
        }
    }

    //场景开关
    fun openOrCloseScene(sceneId: String, status: String) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchOpenOrCloseScene(sceneId,status)
        }
    }

    //场景开关, as the Home scene row's switch sends it: sceneId and status in one JsonObject
    fun openOrCloseScene(scene: JsonObject) {
        // Both keys must be present: Gson's get returns null for a missing key, so a malformed
        // object throws here before any coroutine starts.
        openOrCloseScene(scene.get("sceneId").asString, scene.get("status").asString)
    }

    //执行场景
    fun exeScene(sceneId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Turns the loading state on before the request, and both callbacks below turn it off,
            // so it stays on until the service answers either way.
            updateLoadingStatus(true)
            HiSmart.getInstance().sceneService().exeScene(sceneId, {
                // postValue can be called from any thread, but if several values are posted before
                // the main thread runs, observers see only the last one.
                exeSceneLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                // Failure posts -1 to the same field that carries the service result, so observers
                // must treat -1 as the failure signal.
                exeSceneLiveData.postValue(-1)
                updateLoadingStatus(false)
            })
        }
    }

    //获取缺省图标
    fun getSceneDefaultIcon() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchSceneDefaultIcon()
        }
    }

    //删除场景
    fun deleteScene(sceneId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().sceneService().deleteScene(sceneId, {
                deleteSceneLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                // Failure posts false, so observers cannot tell a failed request from a deletion
                // the service reported as unsuccessful.
                deleteSceneLiveData.postValue(false)
                updateLoadingStatus(false)
            })
        }
    }

    //根据设备类型获取属性
    fun queryDeviceProperty(devices: MutableList<SimpleDeviceBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The caller's list instance is passed on, not a copy.
            queryDevicePropertyTask(devices)
        }
    }

    /**
     * 获取常用设备
     */
    fun getCommonUsedDevice(homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchCommonUsedDevice(homeId)
        }
    }


    /**
     * 查询app的信息，是否需要更新
     */
    fun getAppPolicyInfo(version: String, appId: String, appOs: String, appLanguage: String) {
        // Runs on the calling thread before the launch and only clears the loading state; this
        // request never turns a loading indicator on.
        updateLoadingStatus(false)
        viewModelScope.launch(Dispatchers.IO) {
            fetchAppPolicyInfo(version, appId, appOs, appLanguage)
        }
    }

    /**
     * 获取消息列表
     */
    fun getMsgAndChannels() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchMsgAndChannels()
        }
    }


    /**
     * 轮训获取消息
     */
    fun getRotationMsg() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call launches its own coroutine, and nothing here cancels an earlier one, so
            // repeated polling calls can overlap.
            fetchRotationMsg()
        }
    }

    fun setCommonUsedDevice(bindId: String, commonUsedFlag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both values are forwarded unchanged, and commonUsedFlag is not checked here.
            applyCommonUsedDevice(bindId, commonUsedFlag)
        }
    }
}

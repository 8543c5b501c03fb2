package com.zalmevik.juconnect.hismart.networks.request.app

import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.CheckWifiVersionResponse
import io.reactivex.disposables.Disposable

/**
 * app网络请求的service接口
 */
interface AppService {

    /**
     * 获取app的版本信息
     */
    fun getAppPolicyInfo(
        versionCode : String,
        appId : String,
        appOs : String,
        appLanguage : String,
        success: (AppPolicyResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * 通过appid获取小冰执行器中的PlatformId
     */
    fun getPlatformIdByAppId(
        appId : String,
        success: (String?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * WiFi检查升级
     */
    fun checkWifiUpgradeVersionByWifiId(
        wifiId : String,
        wifiVersion : String,
        mcuVersion : String,
        success: (CheckWifiVersionResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * WiFi确认升级
     */
    fun confirmUpgradeByWifiId(
        wifiId : String,
        sn : String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * 上传dname到服务
     */
    fun getUserDname(
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * 通知服务
     */
    fun getMsgAndChannels(
        success: (HiMsgResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable


}

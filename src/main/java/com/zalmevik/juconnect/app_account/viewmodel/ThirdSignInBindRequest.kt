/*
 * Sends a third-party sign-in to the account service with automatic registration and binding,
 * passing this device's id from AppConfig. It reports the outcome through thirdSignInBindLiveData
 * as a Pair of a success flag and error text.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * sdk请求第三方账号登录，自动注册绑定
 */
internal fun AccountViewModel.requestThirdSignInBind(loginName: String,thirdPlatformId:String,
                                                     thirdLoginType:String,thirdToken:String,thirdUserId:String,
                                                     thirdNickName:String,thirdUserProfile:String,
                                                     thirdCallBackParams:String,
                                                     authCode:String,
                                                     protPpVer: String,
                                                     protTosVer: String) {
    HiSmart.instance.accountService().thirdSignInBind(loginName, thirdPlatformId, thirdLoginType, thirdToken,
        thirdUserId, thirdNickName,thirdUserProfile,thirdCallBackParams, AppConfig.jhkDeviceId,
        authCode, protPpVer, protTosVer) {
                // On success the login info is stored first, with an empty string and "1" as fixed
                // arguments. Only then is Pair(true, "") posted.
                success {
                    setLoginSuccInfo(it, loginName, "","1", thirdPlatformId)
                    thirdSignInBindLiveData.postValue(Pair(true,""))
                }
                // On failure the loading flag is cleared and the error code is posted as text, so
                // code 1001 gives Pair(false, "1001").
                failure {
                    updateLoadingStatus(false)
                    thirdSignInBindLiveData.postValue(Pair(false,it.errorCode.toString()))
                }
    }
}

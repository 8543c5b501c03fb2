/*
 * Forwards a third-party sign-in to the account service with this device's id from AppConfig. A
 * ThirdSignInCallback built around this view model handles the result, not this function.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * sdk请求第三方账号登录
 */
internal fun AccountViewModel.requestThirdSignIn(thirdPlatformId: String,thirdLoginType:String,thirdToken:String,
                                                 thirdUserId:String,thirdNickName:String,thirdUserProfile:String,thirdCallBackParams:String) {
    HiSmart.instance.accountService().thirdSignIn(thirdPlatformId, thirdLoginType, thirdToken,
        thirdUserId, thirdNickName, thirdUserProfile,thirdCallBackParams, AppConfig.jhkDeviceId,
        ThirdSignInCallback(this))
}

package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.HiSmartCallback
import com.zalmevik.juconnect.hismart.model.JHLAgreementData
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import java.io.File

/**
 * 账号网络请求的service接口. The HiSmartCallback calls report a server refusal through failure
 * with its FailureBean (resultCode -1: no reply); the lambda-pair calls pass only transport errors
 * to failure. Each call returns its request's Disposable.
 */
interface AccountService {

    /**
     * 匿名登录: a token for the calls made before sign-in (codes, registration).
     */
    fun anonymousLogin(devSerial: String, callback: HiSmartCallback<ClientLoginInfo>.() -> Unit): Disposable

    /**
     * 发送验证码 to the e-mail; codeType is an AuthCodeType code.
     */
    fun sendVerificationCode(
        token: String, email: String, codeType: String,
        callback: (HiSmartCallback<Boolean>) -> Unit
    ): Disposable

    /**
     * 账号是否已注册: success gets "1" for a registered login name.
     */
    fun checkLoginNameSign(loginName: String, token: String, callback: HiSmartCallback<String>.() -> Unit): Disposable

    /**
     * 邮箱注册 with the code sent to the e-mail.
     */
    fun register(
        token: String, email: String, authCode: String, password: String,
        firstName: String, lastName: String, callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable

    /**
     * 邮箱密码登录
     */
    fun signIn(
        loginName: String, password: String, jhkDeviceId: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable

    /**
     * 三方登录: fails with 600708 while no account is bound to the third-party user.
     */
    fun thirdSignIn(
        thirdPlatformId: String, thirdLoginType: String, thirdToken: String, thirdUserId: String,
        thirdNickName: String, thirdUserProfile: String, thirdCallBackParams: String, jhkDeviceId: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable

    /**
     * 三方登录绑定邮箱: creates the account for the e-mail and binds the third-party user to it.
     */
    fun thirdSignInBind(
        loginName: String, thirdPlatformId: String, thirdLoginType: String, thirdToken: String,
        thirdUserId: String, thirdNickName: String, thirdUserProfile: String, thirdCallBackParams: String,
        jhkDeviceId: String, authCode: String, protPpVer: String, protTosVer: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable

    fun refreshToken(
        refreshToken: String, jhkDeviceId: String, devSerial: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable

    fun signOut(success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * success gets null when the account has no profile yet.
     */
    fun getUserProfile(success: (UserProfile?) -> Unit, failure: (Throwable) -> Unit): Disposable

    fun addUserProfile(userProfile: UserProfile, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    fun updateUserProfile(userProfile: UserProfile, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    fun updateProfilePhoto(file: File, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 忘记密码: sets newPassword when authCode is the code sent to loginName.
     */
    fun resetPassword(
        loginName: String, authCode: String, newPassword: String,
        callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable

    fun resetPasswordByOldPsw(
        loginName: String, oldPassword: String, newPassword: String,
        callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable

    /**
     * 注销账号: success gets (deleted, errorCode) for any reply.
     */
    fun deleteAccount(
        password: String, token: String,
        success: (Pair<Boolean, Int?>) -> Unit, failure: (Throwable) -> Unit
    ): Disposable

    fun saveLoginLog(
        userId: String, loginTime: Long, phoneModel: String,
        success: (Boolean) -> Unit, failure: (Throwable) -> Unit
    ): Disposable

    /**
     * 注册协议 (terms and privacy policy), before any login.
     */
    fun getJHKRegisterProtocol(callback: HiSmartCallback<JHLAgreementData>.() -> Unit): Disposable

    /**
     * The protocol versions the user accepted.
     */
    fun getJHKUserRegisterProtocol(
        token: String, requestType: String,
        callback: HiSmartCallback<JHLAgreementData>.() -> Unit
    ): Disposable

    fun getJHLProtocolInfo(
        token: String, languageId: String,
        success: (JHLAgreementData?) -> Unit, failure: (Throwable) -> Unit
    ): Disposable

    fun getJHLUserProtocolInfo(
        token: String, languageId: String,
        success: (JHLAgreementData) -> Unit, failure: (Throwable) -> Unit
    ): Disposable

    fun updateJHKUserRegisterProtocol(
        token: String, tosVer: String, ppVer: String,
        callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable

    fun updateJHLUserRegisterProtocol(
        token: String, ppVersion: String, tosVersion: String,
        success: (Boolean) -> Unit, failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Downloads the document at fileUrl.
     */
    fun downloadFileWithDynamicUrlSync(
        fileUrl: String, success: (ResponseBody) -> Unit, failure: (Throwable) -> Unit
    ): Disposable
}

package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.hi.base.BaseApplication
import com.hi.base.UserUtil
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.app_account.work.RefreshTokenWork
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.model.JHLAgreementData
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import com.zalmevik.juconnect.hismart.networks.request.domain.DomainServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.language.model.Region
import com.hi.base.base.BaseViewModel
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The account screens' ViewModel: login, registration, codes, password, profile, protocols and
 * account deletion. The requests live in the extension files beside it; each posts its result to
 * one of the LiveData below.
 */
class AccountViewModel : BaseViewModel() {

    val appPolicyLiveData = MutableLiveData<AppPolicyResponse?>()

    /**
     * (sent, 0) or (false, the server's error code) for a verification code request.
     */
    val getVerificationLiveData = VerificationLiveDataFactory()

    val checkLoginNameSignLiveData = CheckLoginNameSignLiveDataFactory()

    /**
     * false when the anonymous login before a code request failed.
     */
    val forgetPwdLiveData = ForgetPwdLiveDataFactory()

    /**
     * (fetched, profile); the profile is null when the account has none yet.
     */
    val queryUpLiveData = MutableLiveData<Pair<Boolean, UserProfile?>>()

    /**
     * The saved profile, or null when saving failed.
     */
    val updateUpLiveData = MutableLiveData<UserProfile?>()

    /**
     * Whether a first profile (after a third-party sign-in) was saved.
     */
    val addUpLiveData = MutableLiveData<Boolean>()

    val getRegionByLangLiveData = MutableLiveData<List<Region>?>()

    /**
     * The same LiveData as getRegionByLangLiveData, under the name the profile screen reads.
     */
    val regionByLangLiveData: MutableLiveData<List<Region>?>
        get() = getRegionByLangLiveData

    val getJHLUserRegisterProtocolLiveData = JHLUserRegisterProtocolLiveDataFactory()
    val getJHKRegisterProtocolLiveData = MutableLiveData<Pair<Boolean, JHLAgreementData?>>()
    val getJHKUserRegisterProtocolLiveData = MutableLiveData<Pair<Boolean, JHLAgreementData?>>()
    val getJHLRegisterProtocolLiveData = MutableLiveData<JHLAgreementData?>()

    val downloadFileLiveData = DownloadFileLiveDataFactory()

    /**
     * (logged in, error code, the server's error text).
     */
    val signInLiveData = MutableLiveData<Triple<Boolean, Int, String>>()

    val signOutLiveData = MutableLiveData<Boolean>()

    /**
     * (registered, error code).
     */
    val registerLiveData = MutableLiveData<Pair<Boolean, Int>>()

    /**
     * (reset, error code).
     */
    val resetPswLiveData = ResetPswLiveDataInit()

    val resetPswByOldPSWLiveData = ResetPswByOldPSWLiveDataInit()

    val deleteAcountLiveData = DeleteAcountLiveDataFactory()

    val deleteUserDataObserver = MutableLiveData<Boolean>()

    val updateProfilePhotoLiveData = MutableLiveData<Boolean>()

    /**
     * One per ViewModel: these take the place of the lazily delegated extension properties of the
     * same names, which one LiveData would have served for all screens at once.
     */
    val thirdSignInLiveData = MutableLiveData<Pair<Boolean, String>>()
    val thirdSignInBindLiveData = MutableLiveData<Pair<Boolean, String>>()
    val updateJHKUserRegisterProtocolLiveData = MutableLiveData<Boolean>()
    val updateJHLUserRegisterProtocolLiveData = MutableLiveData<Boolean>()

    /**
     * 邮箱密码登录; the result arrives in signInLiveData.
     */
    fun signIn(email: String, password: String) {
        updateLoadingStatus(true)
        HiSmart.instance.accountService().signIn(
            email, password, AppConfig.jhkDeviceId, AccountViewModelSignInCallback(this, email, password)
        )
    }

    /**
     * 注册: the account is created with the code sent to the e-mail; the result arrives in
     * registerLiveData.
     */
    fun register(email: String, authCode: String, password: String, firstName: String, lastName: String) {
        updateLoadingStatus(true)
        HiSmart.instance.accountService().register(
            AppConfig.anonymousLoginToken, email, authCode, password, firstName, lastName
        ) {
            success {
                updateLoadingStatus(false)
                registerLiveData.postValue(Pair(true, 0))
            }
            failure {
                updateLoadingStatus(false)
                registerLiveData.postValue(Pair(false, it.errorCode))
            }
        }
    }

    /**
     * Binds the third-party user to the e-mail whose code was entered (see requestThirdSignInBind).
     */
    fun thirdSignInBind(
        email: String, verificationCode: String, thirdPlatformId: String, thirdLoginType: String,
        token: String, id: String, displayName: String, photoUrl: String, thirdCallBackParams: String,
        protPpVer: String, protTosVer: String
    ) {
        updateLoadingStatus(true)
        requestThirdSignInBind(
            email, thirdPlatformId, thirdLoginType, token, id, displayName, photoUrl,
            thirdCallBackParams, verificationCode, protPpVer, protTosVer
        )
    }

    /**
     * Keeps what a login gave: the token (used by every later request), the member id, the e-mail
     * and the cached login info; then asks for the user's domains and schedules the token refresh.
     */
    fun setLoginSuccInfo(
        info: ClientLoginInfo, email: String, password: String, loginSource: String, thirdPlatformId: String
    ) {
        UserUtil.setToken(info.accessToken)
        UserUtil.setMemberId(info.customerId)
        UserUtil.setEmail(email)
        AccountUtils.cacheLoginInfo(info, password, email, loginSource, thirdPlatformId)
        DomainServiceImpl().getUserDomain(SetLoginSuccInfoDomainHandler, SetLoginSuccInfoErrorHandler)
        WorkManager.getInstance(BaseApplication.context).enqueueUniquePeriodicWork(
            "refresh_token", ExistingPeriodicWorkPolicy.REPLACE,
            PeriodicWorkRequest.Builder(RefreshTokenWork::class.java, 12, TimeUnit.HOURS)
                .setInitialDelay(12, TimeUnit.HOURS).build()
        )
    }

    /**
     * The signed-in user's accepted protocols, asked with the stored token.
     */
    fun getJHLUserRegisterProtocol(languageId: String) {
        getJHLUserRegisterProtocol(HiSmart.instance.getToken(), languageId)
    }

    fun resetPassword(email: String, verificationCode: String, newPassword: String) {
        updateLoadingStatus(true)
        HiSmart.instance.accountService().resetPassword(email, verificationCode, newPassword) {
            success {
                updateLoadingStatus(false)
                resetPswLiveData.postValue(Pair(true, 0))
            }
            failure {
                updateLoadingStatus(false)
                resetPswLiveData.postValue(Pair(false, it.errorCode))
            }
        }
    }

    /**
     * Forgets the cached anonymous token; the next code request logs in anew. The user's own token
     * stays, so a refused deletion can be retried (a done one clears it with the login info).
     */
    fun clearTokenCache() {
        AppConfig.anonymousLoginToken = ""
    }

    fun addUserProfile(userProfile: UserProfile) {
        updateLoadingStatus(true)
        viewModelScope.launch {
            HiSmart.instance.accountService().addUserProfile(userProfile, {
                updateLoadingStatus(false)
                addUpLiveData.postValue(it)
            }, {
                updateLoadingStatus(false)
                addUpLiveData.postValue(false)
            })
        }
    }

    fun updateUserProfile(userProfile: UserProfile) {
        updateLoadingStatus(true)
        viewModelScope.launch {
            HiSmart.instance.accountService().updateUserProfile(userProfile, {
                updateLoadingStatus(false)
                updateUpLiveData.postValue(if (it) userProfile else null)
            }, {
                updateLoadingStatus(false)
                updateUpLiveData.postValue(null)
            })
        }
    }

    fun updateProfilePhoto(file: File) {
        updateLoadingStatus(true)
        HiSmart.instance.accountService().updateProfilePhoto(
            file, UpdateProfilePhotoSuccessCallback(this), UpdateProfilePhotoFailureCallback(this)
        )
    }

    /**
     * Logs out on the cloud; the screen leaves at once, whatever the cloud answers.
     */
    fun signOut() {
        HiSmart.instance.accountService().signOut(LogOutSuccessCallback, LogOutFailureCallback)
        signOutLiveData.postValue(true)
    }
}

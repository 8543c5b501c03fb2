/*
 * A ViewModel that runs after-sale requests through the HiSmart service singleton: repair records,
 * provider contact, help categories, questions and answers, the user profile, regions by language
 * and manual file links. Each result goes out through its own LiveData. Every public method starts
 * a coroutine on Dispatchers.IO in viewModelScope, calls one service method and publishes the
 * outcome with postValue from the success or failure callback. Most methods set
 * updateLoadingStatus to true first and back to false in both callbacks; getRegionByLang and
 * getManualInfo leave the loading state alone. Failures post null or false, so an observer gets a
 * value on both paths.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.HiGuidResponse
import com.zalmevik.juconnect.hismart.networks.request.HiPageResponse
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.CommonQuestion
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.GuidCategory
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.RepairInfoResponse
import com.zalmevik.juconnect.hismart.networks.request.language.model.Region
import com.zalmevik.juconnect.hismart.utils.LoggerUtil as HiSmartLoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no request state of its own, so any method may be called at any time and in any order. Two
 * overlapping calls to the same method post to the same LiveData, and whichever callback runs last
 * decides what observers see.
 */
class AfterSaleModel : BaseViewModel() {
    /**
     * This and the fields below are created lazily on first access. Observers and the request
     * methods therefore share one instance per ViewModel.
     */
    val saveRepairLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val handleRepairInfoLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Holds the repair record from getRepairInfo, or null when the request fails.
     */
    val getRepairInfoData: MutableLiveData<RepairInfoResponse?> by lazy {
        MutableLiveData<RepairInfoResponse?>()
    }
    val saveProviderLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Holds the provider info from getProviderInfo, or null when the request fails.
     */
    val providerLiveData: MutableLiveData<ProviderInfo?> by lazy {
        MutableLiveData<ProviderInfo?>()
    }
    /**
     * Holds the paged common-question response for the category last passed to getQuestion.
     */
    val questionLiveData: MutableLiveData<HiPageResponse<CommonQuestion>?> by lazy {
        MutableLiveData<HiPageResponse<CommonQuestion>?>()
    }

    /**
     * Filled by queryGuidClassification and read by screens that list help categories.
     */
    val questionCategory: MutableLiveData<HiGuidResponse<GuidCategory>?> by lazy {
        MutableLiveData<HiGuidResponse<GuidCategory>?>()
    }

    /**
     * Filled by getQuestionDetail for one classification and keyword.
     */
    val questionDetail: MutableLiveData<HiGuidResponse<QuestionDetail>?> by lazy {
        MutableLiveData<HiGuidResponse<QuestionDetail>?>()
    }

    /**
     * The first value tells success from failure; the profile is non-null only when the first
     * value is true.
     */
    val queryUpLiveData: MutableLiveData<Pair<Boolean,UserProfile?>> by lazy {
        MutableLiveData<Pair<Boolean,UserProfile?>>()
    }
    /**
     * Holds the region list from getRegionByLang, or null when the request fails.
     */
    val regionByLangLiveData: MutableLiveData<List<Region>?> by lazy {
        MutableLiveData<List<Region>?>()
    }

    /**
     * Holds a manual file URL, posted by getManualInfo only when type is "1".
     */
    val productModel: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>()
    }

    /**
     * Holds a manual file URL, posted by getManualInfo for every type other than "1".
     */
    val repairContent: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>()
    }

    /**
     * Passes all seventeen strings unchanged and in this order to the service. Callers must keep
     * this order, because the parameters share one type and the compiler cannot catch a swap.
     */
    fun saveRepairInfo(
        wifiId: String,
        deviceId: String,
        deviceNickName: String,
        homeId: String,
        floorId: String,
        roomId: String,
        repairContent: String,
        memberId: String,
        isAdmin: String,
        userName: String,
        countryArea: String,
        address: String,
        email: String,
        countryCode: String,
        phone: String,
        productModel: String,
        serialNumer: String,
    ) {
        // postValue is used in the callbacks because they are not guaranteed to run on the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            // On failure this method posts null rather than false, so observers of
            // saveRepairLiveData should treat null as failure.
            HiSmart.getInstance().afterSaleService().saveRepairInfo(
                wifiId,
                deviceId,
                deviceNickName,
                homeId,
                floorId,
                roomId,
                repairContent,
                memberId,
                isAdmin,
                userName,
                countryArea,
                address,
                email,
                countryCode,
                phone,
                productModel,
                serialNumer,
                success = {
                    saveRepairLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    saveRepairLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Updates an existing repair record identified by repairId with a new repairStatus and the
     * given contact and product fields. Success posts the service's boolean and failure posts
     * false.
     */
    fun handleRepairInfo(
        repairId: String,
        repairStatus: String,
        homeId: String,
        memberId: String,
        repairContent: String,
        userName: String,
        countryArea: String,
        address: String,
        email: String,
        countryCode: String,
        phone: String,
        productModel: String,
        serialNumer: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().afterSaleService().handleRepairInfo(
                repairId,
                repairStatus,
                homeId,
                memberId,
                repairContent,
                userName,
                countryArea,
                address,
                email,
                countryCode,
                phone,
                productModel,
                serialNumer,
                success = {
                    handleRepairInfoLiveData.postValue(it)
                    HiSmartLoggerUtil.e("getUserProfile success: " + it)
                    updateLoadingStatus(false)
                },
                failure = {
                    handleRepairInfoLiveData.postValue(false)
                    HiSmartLoggerUtil.e("getUserProfile success: " + it)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Fetches one repair record by id into getRepairInfoData.
     */
    fun getRepairInfo(repairId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().afterSaleService().getRepairInfo(
                repairId,
                success = {
                    getRepairInfoData.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    getRepairInfoData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Saves the phone and email for homeId. Success posts the service's boolean and failure posts
     * false, so saveProviderLiveData never receives null from this method.
     */
    fun saveProviderInfo(homeId: String, phone: String, email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().afterSaleService().saveProviderInfo(
                homeId,
                phone,
                email,
                success = {
                    saveProviderLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    saveProviderLiveData.postValue(false)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Loads the provider info for homeId into providerLiveData.
     */
    fun getProviderInfo(homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().afterSaleService().getProviderInfo(
                homeId,
                success = {
                    providerLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    providerLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Loads common questions for a category into questionLiveData.
     */
    fun getQuestion(category: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            // The language code is read from LanguageListManager at call time, so a later language
            // change needs a new call.
            HiSmart.getInstance().afterSaleService().getQuestion(
                category,
                LanguageListManager.getLanguageCode(),
                success = {
                    questionLiveData.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    questionLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Passes the fixed strings "100" and "0" as the first two arguments, the same pair that
     * getQuestionDetail sends.
     */
    fun queryGuidClassification() {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().afterSaleService().queryGuidClassification(
                "100",
                "0",
                success = {
                    questionCategory.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    questionCategory.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * Filters questions by classificationId and the keyWorld text, and uses the same fixed "100"
     * and "0" arguments as queryGuidClassification.
     */
    fun getQuestionDetail(classificationId: String,keyWorld:String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().afterSaleService().queryQuestionDetail(
                "100",
                "0",
                classificationId,
                keyWorld,
                success = {
                    questionDetail.postValue(it)
                    updateLoadingStatus(false)
                },
                failure = {
                    questionDetail.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * The isSaveUserInfoToSql argument is not read in this body.
     */
    fun getUserProfile(isSaveUserInfoToSql:Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().accountService().getUserProfile(
                {
                    // Pair(true, profile) marks success, so observers should check the first value
                    // before using the second.
                    queryUpLiveData.postValue(Pair(true,it))
                    LoggerUtil.e("getUserProfile success: " + it)
                    updateLoadingStatus(false)
                },
                {
                    queryUpLiveData.postValue(Pair(false,null))
                    LoggerUtil.e("getUserProfile failure: " + it)
                    updateLoadingStatus(false)
                },)
        }
    }

    /**
     * Requests regions for a language with a caller-supplied token and does not touch the loading
     * status, so no loading indicator is driven by this call.
     */
    fun getRegionByLang(languageId: String, token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().languageService().getRegionByLang(languageId,token, {
                LoggerUtil.e("signInAnonymously success: " + it.regionList)
                regionByLangLiveData.postValue(it.regionList)
            }, {
                LoggerUtil.e("signInAnonymously failure: " + it)
                regionByLangLiveData.postValue(null)
            })
        }
    }

    /**
     * Routes a single manual URL by type: "1" goes to productModel and any other value goes to
     * repairContent. For example, type "2" posts its URL to repairContent.
     */
    fun getManualInfo(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // fileUrl is taken from the first entry of result, and becomes null when the response,
            // its result or the list is missing or empty. In that case a null is posted even on
            // success.
            HiSmart.getInstance().afterSaleService().geManualInfo(
                type,
                success = {
                    val fileUrl = it?.result?.firstOrNull()?.fileUrl
                    if (type.equals("1")) {
                        // Reached only when type equals "1" exactly, so "01" or " 1" fall through
                        // to repairContent.
                        productModel.postValue(fileUrl)
                    } else {
                        // Failure below uses the same routing and posts null to the matching
                        // LiveData.
                        repairContent.postValue(fileUrl)
                    }
                },
                failure = {
                    if (type.equals("1")) {
                        productModel.postValue(null)
                    } else {
                        repairContent.postValue(null)
                    }
                },
            )
        }
    }

}

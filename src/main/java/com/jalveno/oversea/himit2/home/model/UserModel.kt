/*
 * Sends user profile add and update requests through the HiSmart account service on an IO
 * coroutine and reports each outcome through LiveData. Each request posts the service's flag on
 * success, or false on error, then calls updateLoadingStatus(false). Screens observe
 * addUserProfileData or updateUserProfileData to react.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.account.model.AccountProfile
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserModel : BaseViewModel() {
    /**
     * Created lazily on first access and holds the latest add result.
     */
    val addUserProfileData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val updateUserProfileData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val getUserProfileData: MutableLiveData<AccountProfile> by lazy {
        MutableLiveData()
    }
    val saveUserLogData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    fun addUserProfile(accountProfile: UserProfile) {
        // Launched on the IO dispatcher within viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Both callbacks use postValue, so the result can be delivered from a background
            // thread.
            HiSmart.getInstance()
                .accountService()
                .addUserProfile(
                    accountProfile,
                    { flag: Boolean ->
                        addUserProfileData.postValue(flag)
                        updateLoadingStatus(false)
                    },
                    {
                        // On error, false is posted, so observers cannot tell a failed call from a
                        // rejected profile.
                        addUserProfileData.postValue(false)
                        updateLoadingStatus(false)
                    })
        }
    }

    /**
     * Same flow as addUserProfile, but the result goes to updateUserProfileData.
     */
    fun updateUserProfile(accountProfile: UserProfile) {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance()
                .accountService()
                .updateUserProfile(
                    accountProfile,
                    { flag: Boolean ->
                        updateUserProfileData.postValue(flag)
                        updateLoadingStatus(false)
                    },
                    {
                        updateUserProfileData.postValue(false)
                        updateLoadingStatus(false)
                    })
        }
    }
}

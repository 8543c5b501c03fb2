/*
 * Asks the user service to delete a customer's data for an app, and posts a three-way result to
 * deleteUserDataObserver.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.deleteUserData(appId: String, customerId: String) {
    HiSmart.getInstance().userService().deleteUserData(appId,customerId, {
        // A null response or a nonzero code gives false.
        deleteUserDataObserver.postValue(it?.resultCode ==0)
        updateLoadingStatus(false)
    }, {
        // Null marks a failed request.
        deleteUserDataObserver.postValue(null)
        updateLoadingStatus(false)
    })
}

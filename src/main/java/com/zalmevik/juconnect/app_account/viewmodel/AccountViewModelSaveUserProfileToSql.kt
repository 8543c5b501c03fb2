/*
 * Stores a user profile's first name, last name and photo URL in the login user database; a null
 * profile is skipped.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import android.text.TextUtils
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile

internal fun saveUserProfileToSql(userProfile: UserProfile?) {
    if (userProfile != null) {
        LoggerUtil.e(userProfile.toString())
        // Empty or null names are stored as empty strings; photoUrl goes through a string
        // template, so a null URL becomes the text "null".
        AccountUtils.saveLoginUserInfoDatabase(
            if (TextUtils.isEmpty(userProfile.firstName)) "" else userProfile.firstName,
            if (TextUtils.isEmpty(userProfile.lastName)) "" else userProfile.lastName,
            "${userProfile.photoUrl}"
        )
    }
}

/*
 * Sends a password change, checked against the old password, to the account service; a
 * ResetPasswordByOldPswCallback bound to this view model receives the outcome.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.resetPasswordByOldPsw(loginName: String, oldPassword: String, newPassword: String) {
    HiSmart.getInstance().accountService().resetPasswordByOldPsw(
        loginName, oldPassword, newPassword, ResetPasswordByOldPswCallback(this)
    )
}

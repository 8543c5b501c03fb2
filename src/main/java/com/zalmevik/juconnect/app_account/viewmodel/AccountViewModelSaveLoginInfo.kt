/*
 * Sends a login log entry to the account service; both callbacks only clear the loading status, so
 * the result is otherwise ignored.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.saveLoginInfo(userId: String, loginTime: Long, phoneModel: String) {
    HiSmart.getInstance().accountService().saveLoginLog(
        userId,
        loginTime,
        phoneModel,
        { updateLoadingStatus(false) },
        { updateLoadingStatus(false) })
}

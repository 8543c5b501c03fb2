/*
 * Error handler for the domain lookup: it logs a fixed message and discards the Throwable.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.utils.LoggerUtil

internal object SetLoginSuccInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LoggerUtil.e("获取domain失败")
    }
}

/*
 * Applies the server domains returned after login to UserUtil. The service domain and the push
 * domain are each set only when present, and a null domain object changes nothing.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.hi.base.UserUtil
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.networks.request.domain.model.UserDomain

internal object SetLoginSuccInfoDomainHandler : (UserDomain?) -> Unit {
    override fun invoke(domain: UserDomain?) {
        domain?.apply {
            svcDname?.let {
                UserUtil.setDomain(it)
                LoggerUtil.e("设置域名")
            }
            pushDname?.let {
                UserUtil.setPushDomain(it)
                LoggerUtil.e("设置域名")
            }
        }
    }
}

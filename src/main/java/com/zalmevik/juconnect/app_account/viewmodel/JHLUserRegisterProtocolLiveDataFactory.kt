/*
 * Singleton function object that returns a new, empty protocol-result LiveData each time it is
 * invoked.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.model.JHLAgreementData

object JHLUserRegisterProtocolLiveDataFactory : () -> MutableLiveData<Pair<Boolean, JHLAgreementData?>> {
    override fun invoke() = MutableLiveData<Pair<Boolean, JHLAgreementData?>>()
}

/*
 * Turns a profile reply into the callback's nullable UserProfile, so failures also reach the
 * success callback, not a separate one.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.model.JuCustomResult
import com.zalmevik.juconnect.hismart.networks.request.account.model.JuUserProfile
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import io.reactivex.functions.Consumer

internal class GetUserProfileSuccessConsumer<T>(private val success: (userProfile: UserProfile?) -> Unit): Consumer<JuCustomResult<JuUserProfile>> {
    override fun accept(result: JuCustomResult<JuUserProfile>?) {
        // Only resultCode 0 yields the profile; a null result or a code such as 5 both send null.
        if (result != null && result.response.resultCode == 0) {
            success(result.response.userProfile)
        } else {
            success(null)
        }
    }
}

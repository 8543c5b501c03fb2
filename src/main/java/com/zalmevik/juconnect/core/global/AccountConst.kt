package com.zalmevik.juconnect.core.global

import com.hi.base.UserUtil

/**
 * Account values shared between the account module and the app.
 */
object AccountConst {

    /**
     * The user's access token; setting it (after a token refresh) replaces the stored one, the same
     * value AppConfig.accessToken reads.
     */
    var jhkToken: String
        get() = UserUtil.getToken()
        set(value) = UserUtil.setToken(value)
}

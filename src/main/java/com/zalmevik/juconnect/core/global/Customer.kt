package com.zalmevik.juconnect.core.global

import com.hi.base.UserUtil

/**
 * The signed-in user's customer id. A member's id in a home is its customer id, so this is the
 * member id stored at login.
 */
val customerId: String
    get() = UserUtil.getMemberId()

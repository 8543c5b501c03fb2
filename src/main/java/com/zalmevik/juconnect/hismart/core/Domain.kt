package com.zalmevik.juconnect.hismart.core

import com.hi.base.UserUtil

class Domain {

    /**
     * URL reads the stored domain once, when this companion is first accessed.
     */
    companion object {
        // Falls back to the default gateway when no domain is stored
        var URL = UserUtil.getDomain().takeUnless { it.isNullOrEmpty()  } ?:"api-gateway.example"
        var TYPE_TEST = "https://test-"
        var TYPE_DEV = "https://dev-"
        var TYPE_RELEASE = "https://"

        var SOCKET_TEST  = "test-"
    }

}

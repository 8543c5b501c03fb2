/*
 * Keeps one mutable, app-wide device id in a companion object.
 */
package com.zalmevik.juconnect.hismart.networks.request.pushmessage

class PushMessageConst {

    companion object {
        var FCM_DEVICE_ID = ""
    }

}

package com.zalmevik.juconnect.hismart.networks.request.url

/**
 * The cloud's services; each path of theirs starts with its own prefix on the one gateway host.
 */
enum class CloudService {
    ACCOUNT, AFTERSALE, APP, DEVICE, DEVICE_INTERACTIVE, DName, Electricity, Energy, HOME, Log, SCENE
}

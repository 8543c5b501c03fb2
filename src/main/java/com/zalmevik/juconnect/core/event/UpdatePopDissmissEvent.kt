package com.zalmevik.juconnect.core.event

/**
 * forcedUpdate of the app policy: 0 none, 1 forced, 2 optional.
 */
class UpdatePopDissmissEvent(val type: Int)

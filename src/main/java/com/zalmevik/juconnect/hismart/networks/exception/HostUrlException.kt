package com.zalmevik.juconnect.hismart.networks.exception

//对于HostUrl
class HostUrlException(msg: String) : Exception(msg)

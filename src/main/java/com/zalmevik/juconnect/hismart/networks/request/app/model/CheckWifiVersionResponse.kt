package com.zalmevik.juconnect.hismart.networks.request.app.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

class CheckWifiVersionResponse : HiResponse()

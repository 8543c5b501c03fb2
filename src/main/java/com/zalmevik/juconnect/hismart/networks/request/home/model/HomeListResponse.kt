/*
 * Response payload for the home list, holding the returned homes.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class HomeListResponse(val homeList: List<Home>):HiResponse()

/*
 * Response payload for the floor list, holding its floors in an ArrayList.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

import java.util.ArrayList

data class FloorListResponse(val floorList:ArrayList<Floor>):HiResponse()

/*
 * Serializable room record in which roomName is the only nullable field.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import java.io.Serializable

class Room(
    var roomId: Int,
    var roomName: String?,
    var roomDesc: String
) : Serializable

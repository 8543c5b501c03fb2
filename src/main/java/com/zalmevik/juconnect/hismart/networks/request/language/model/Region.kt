/*
 * A region's code and name, storable through Java serialization.
 */
package com.zalmevik.juconnect.hismart.networks.request.language.model

import java.io.Serializable

data class Region(
    val code: String,
    val name: String
) : Serializable

/*
 * Holds one product-guide category with its id, name and level.
 */
package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

data class GuidCategory(
    val id: Int,    //897,
    val name: String,   //"Cabinet",
    val level: Int  //1
) : Serializable

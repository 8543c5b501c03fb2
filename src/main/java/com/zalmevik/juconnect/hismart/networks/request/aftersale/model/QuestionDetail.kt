package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

/**
 * guid question detail :
 * {
"id": 327,
"title": "Price",
"keyWorld": "Cabinet",
"fileUrl": "File/1/0/2020/8/25/9841fdec297a4db3.pdf"
}
 */
data class QuestionDetail(
    val id: Int,
    val title: String,  //Price,
    val keyWorld: String,   //Cabinet,
    var fileUrl: String  //File/1/0/2020/8/25/9841fdec297a4db3.pdf
) : Serializable

/*
 * Top-level helpers that store a home id and a crop image path through SPUtils; getMyHomeId
 * returns the fixed value 30 and does not read storage.
 */
package com.hi.base.global

import com.blankj.utilcode.util.SPUtils

private val myHomeId :Int = 30

fun setHomeId(launch: Int) {
    SPUtils.getInstance().put("myHomeId", launch)
}

fun getMyHomeId(): Int {
    return myHomeId
}

fun setCutImgPath(path: String) {
    SPUtils.getInstance().put("CutImgPath", path)
}

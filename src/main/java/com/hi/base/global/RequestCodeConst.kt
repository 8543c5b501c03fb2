/*
 * Integer request codes for screen results; photo capture and the add-wine prompt both use 1.
 */
package com.hi.base.global

class RequestCodeConst {
    companion object {
    /**
     * 拍摄
     */
    const val CODE_TAKE_PHOTO =1
    /**
     * 添加葡萄酒提示
     */
    const val CODE_ADD_WINE_FAIL =1
    /**
     * 添加电子票
     */
    const val CODE_ADD_TICKETS =2
    }
}

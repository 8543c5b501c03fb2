/*
 * Integer request codes, held in a companion object so callers read them through the class name
 * without creating an instance.
 */
package com.zalmevik.juconnect.core.global

class RequestCodeConst {

    companion object {
        /**
         * 拍照请求
         */
        const val CODE_TAKE_PHOTO = 1

        /**
         * 添加ww失败请求
         */
        const val CODE_ADD_WINE_FAIL = 1
        /**
         * 添加条码请求
         */
        const val CODE_ADD_TICKETS = 2

    }

}

/*
 * Key strings for saving the current home's and floor's name and id; whatever writes a value and
 * whatever reads it must use the same constant.
 */
package com.zalmevik.juconnect.core.global

class SpConst {

    companion object {

        /**
         * 保存当前家庭名称
         */
        const val KEY_CURRENT_HOME_NAME = "key_current_home_name"
        /**
         * 保存当前家庭的id
         */
        const val KEY_CURRENT_HOME_ID = "key_current_home_id"
        /**
         * 保存当前楼层id
         */
        const val KEY_CURRENT_FLOOR_ID = "key_current_floor_id"
        /**
         * 保存当前楼层名称
         */
        const val KEY_CURRENT_FLOOR_NAME = "key_current_floor_name"

    }

}

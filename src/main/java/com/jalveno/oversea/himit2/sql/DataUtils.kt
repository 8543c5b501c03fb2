/*
 * Maps device type codes 0 to 3 to default mipmap icon resource ids, building a new map on each
 * call; other codes find nothing in it.
 */
package com.jalveno.oversea.himit2.sql

import com.jalveno.oversea.himit2.R

class DataUtils {
    companion object{
        //设备图标
        fun getDeviceIcon(): HashMap<Int, Int> {
            val iconMap = HashMap<Int, Int>()
            iconMap[0] = R.mipmap.ic_default_air
            iconMap[1] = R.mipmap.ic_default_cconditioner2
            iconMap[2] = R.mipmap.ic_default_conditioner
            iconMap[3] = R.mipmap.ic_default_indoor_unit
            return iconMap
        }
    }

}

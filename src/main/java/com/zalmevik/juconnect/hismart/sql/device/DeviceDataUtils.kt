/*
 * Keeps an in-process cache of device property records in a companion object, shared by every
 * caller. setPro replaces the cache, and updateProperty and batchUpdateProperty patch entries in
 * place, matching them on the wifiId plus deviceId pair. getProperty returns one entry and
 * getAllProperty returns the cached list itself. getAllIcons reads the scene icon table through
 * SceneIconRoom, so SceneIconRoom.init must have run before it is called.
 */
package com.zalmevik.juconnect.hismart.sql.device

import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconRoom

class DeviceDataUtils {

    companion object {
        /**
         * Starts as an empty list, so any lookup made before setPro finds nothing.
         */
        private var mDevicePropertyList: List<MyDeviceProperty> = ArrayList()

        /**
         * 缓存设备属性
         */
        fun setPro(info: List<MyDeviceProperty>) {
            // Stores the caller's list reference, so later in-place updates change objects the
            // caller also holds.
            mDevicePropertyList = info
        }

        fun updateProperty(
            wifiId: String,
            deviceId: String,
            property: MyDeviceProperty.StatusBean
        ) {
            // An update whose y_K_Q_control is null is dropped, and the cached status stays as it
            // was.
            if (property.y_K_Q_control == null) {
                return
            }
            val index: Int = mDevicePropertyList.indexOfFirst {
                it.wifiId == wifiId && it.deviceId == deviceId
            }
            // indexOfFirst gives -1 when nothing matches, so an unknown device is ignored rather
            // than added.
            if (index >= 0 && index < mDevicePropertyList.size) {
                mDevicePropertyList[index].status = property
            }
        }

        fun batchUpdateProperty(propertyList: List<MyDeviceProperty>) {
            for (property in propertyList) {
                val index: Int = mDevicePropertyList.indexOfFirst {
                    it.wifiId == property.wifiId && it.deviceId == property.deviceId
                }
                if (index >= 0 && index < mDevicePropertyList.size) {
                    // Only onLineStatus and status are copied, and the cached entry's other fields
                    // keep their values.
                    mDevicePropertyList[index].apply {
                        onLineStatus = property.onLineStatus
                        status = property.status
                    }
                }
            }
        }

        fun getProperty(wifiId: String, deviceId: String): MyDeviceProperty {
            val list =
                mDevicePropertyList.filter { it.wifiId == wifiId && it.deviceId == deviceId }
            // On a miss this returns a new default MyDeviceProperty instead of null, so callers
            // cannot use null to detect a missing device.
            if (list.isNotEmpty()) {
                return list[0]
            }
            return MyDeviceProperty()
        }

        fun getAllProperty(): List<MyDeviceProperty> {
            return mDevicePropertyList
        }

        fun getAllIcons(): List<SceneIcon> {
            val iconList = ArrayList<SceneIcon>()
            val db = SceneIconRoom.sceneIconProvider().getAll()
            for (item in db) {
                // Only the id and url come from the table; the other two arguments are fixed to an
                // empty string and 0.
                iconList.add(SceneIcon(item.sceneIconId, item.url, "", 0))
            }
            return iconList
        }

    }
}

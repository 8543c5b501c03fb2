/*
 * Fills RoomChoseActivity's @Autowired fields from its launching Intent: four string extras by
 * key, and the "deviceChoose" serializable list into chooseRoomDevices.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDevice

class `RoomChoseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as RoomChoseActivity
        // A missing extra leaves that lateinit field unassigned, so reading it later throws.
        substitute.intent.getStringExtra("memberId")?.let { substitute.memberId = it }
        substitute.intent.getStringExtra("deviceType")?.let { substitute.deviceType = it }
        substitute.intent.getStringExtra("devType")?.let { substitute.devType = it }
        substitute.intent.getStringExtra("groupId")?.let { substitute.groupId = it }
        (substitute.intent.getSerializableExtra("deviceChoose") as ArrayList<RoomDevice>?)?.let {
            substitute.chooseRoomDevices = it
        }
    }
}

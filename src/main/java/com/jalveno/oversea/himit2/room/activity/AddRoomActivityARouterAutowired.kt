package com.jalveno.oversea.himit2.room.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the "floorId" and "floorName" extras into AddRoomActivity's fields. A missing extra
 * leaves its lateinit field uninitialized.
 */
class `AddRoomActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: AddRoomActivity = target as AddRoomActivity
        substitute.intent.getStringExtra("floorName")?.let { substitute.floorName = it }
        substitute.intent.getStringExtra("floorId")?.let { substitute.floorId = it }
    }
}

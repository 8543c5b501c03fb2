/*
 * Fills DeviceConfigActivity's lateinit strings from the string extras bind_id, device_name,
 * floor_id, room_id and device_image_id, each under its own key.
 */
package com.jalveno.oversea.himit2.device.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the intent extras into [DeviceConfigActivity]; ARouter finds this class by its name.
 * A missing extra leaves the property uninitialized.
 */
class `DeviceConfigActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException for any other target. The "position" extra is not read
    // here but in initData.
    val substitute = target as DeviceConfigActivity
    substitute.intent.getStringExtra("bind_id")?.let { substitute.mBindId = it }
      substitute.intent.getStringExtra("device_name")?.let { substitute.mDeviceName = it }
      substitute.intent.getStringExtra("floor_id")?.let { substitute.floorId = it }
      substitute.intent.getStringExtra("room_id")?.let { substitute.roomId = it }
      substitute.intent.getStringExtra("device_image_id")?.let { substitute.deviceImageId = it }
  }
}

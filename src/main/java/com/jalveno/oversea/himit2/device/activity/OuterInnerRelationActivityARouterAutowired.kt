/*
 * Copies the "wifi_id" and "device_image_id" string extras from the activity's launch intent into
 * its lateinit fields.
 */
package com.jalveno.oversea.himit2.device.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name
class `OuterInnerRelationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        // The injected object must be an OuterInnerRelationActivity, or the cast throws.
        val target: OuterInnerRelationActivity = `object` as OuterInnerRelationActivity

        // When an extra is absent, let skips the assignment, so the field stays uninitialized and
        // a later read throws.
        target.intent.getStringExtra("wifi_id")?.let { target.wifiId = it }
        target.intent.getStringExtra("device_image_id")?.let { target.deviceImageId = it }

    }
}

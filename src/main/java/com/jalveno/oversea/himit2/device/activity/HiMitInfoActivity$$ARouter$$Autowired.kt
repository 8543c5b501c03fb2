/*
 * Copies the integer extra "type" from a HiMitInfoActivity's launching intent into its type field
 * when ARouter injects that activity's autowired fields.
 */
package com.jalveno.oversea.himit2.device.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HiMitInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as HiMitInfoActivity
        // The field's current value is the default, so an intent without the extra leaves type at
        // its declared 0.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}

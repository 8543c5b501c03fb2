/*
 * Fills SaveSettingActivity's airDeviceInfo and index from the launching intent's "outAirDevice"
 * and "index" extras.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirDeviceInfo

class `SaveSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // These casts throw if target is another type, or if an extra is missing or of the wrong
        // type, because both fields are non-null.
        val substitute = target as SaveSettingActivity
        substitute.airDeviceInfo = substitute.intent.getSerializableExtra("outAirDevice") as OutAirDeviceInfo
        substitute.index =  substitute.intent.getSerializableExtra("index") as Number
    }
}

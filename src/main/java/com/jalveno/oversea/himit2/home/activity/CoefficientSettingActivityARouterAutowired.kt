/*
 * Fills CoefficientSettingActivity's consumptionFactor and index from the launching intent's
 * serializable extras named "consumptionFactor" and "index".
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zalmevik.juconnect.hismart.networks.request.device.model.ConsumptionFactor

class `CoefficientSettingActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a CoefficientSettingActivity, or the cast throws.
        val substitute = `object` as CoefficientSettingActivity
        (substitute.intent.getSerializableExtra("consumptionFactor") as ConsumptionFactor?)?.let {
            substitute.consumptionFactor = it
        }
        (substitute.intent.getSerializableExtra("index") as Number?)?.let {
            substitute.index = it
        }
    }
}

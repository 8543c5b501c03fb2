/*
 * Copies the "email" and "verificationCode" string extras from a LoginResetPswActivity's intent
 * into its lateinit properties when ARouter injection runs for that activity.
 */
package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginResetPswActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if target is null or is not a LoginResetPswActivity.
        val substitute: LoginResetPswActivity = target as LoginResetPswActivity
        // a missing extra leaves the property uninitialized
        substitute.intent.getStringExtra("email")?.let { substitute.email = it }
        substitute.intent.getStringExtra("verificationCode")?.let { substitute.verificationCode = it }
    }
}

/*
 * Copies string extras from the launching intent of ThirdFirstLoginInputEmaliActiviy into its
 * lateinit properties, one key per property. The target is cast directly, so any other object
 * throws ClassCastException. A property is assigned only when its extra is present.
 */
package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ThirdFirstLoginInputEmaliActiviy$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    // The SerializationService lookup result is kept in the field for this injector instance.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ThirdFirstLoginInputEmaliActiviy
    // A missing extra leaves the property uninitialized
    substitute.intent.getStringExtra("thirdPlatformId")?.let { substitute.thirdPlatformId = it }
    substitute.intent.getStringExtra("thirdLoginType")?.let { substitute.thirdLoginType = it }
    substitute.intent.getStringExtra("token")?.let { substitute.token = it }
    substitute.intent.getStringExtra("id")?.let { substitute.id = it }
    substitute.intent.getStringExtra("displayName")?.let { substitute.displayName = it }
    substitute.intent.getStringExtra("photoUrl")?.let { substitute.photoUrl = it }
    substitute.intent.getStringExtra("thirdCallBackParams")?.let { substitute.thirdCallBackParams = it }
  }
}

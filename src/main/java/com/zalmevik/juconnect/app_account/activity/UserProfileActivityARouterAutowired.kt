/*
 * Fills the photoUrl, firstName and lastName fields of UserProfileActivity from the string extras
 * of its intent when ARouter injects the activity.
 */
package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserProfileActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is not a UserProfileActivity.
        val targetElement = target as UserProfileActivity

        // A missing extra leaves the field uninitialized
        targetElement.intent.getStringExtra("photoUrl")?.let { targetElement.photoUrl = it }
        targetElement.intent.getStringExtra("firstName")?.let { targetElement.firstName = it }
        targetElement.intent.getStringExtra("lastName")?.let { targetElement.lastName = it }

    }

}

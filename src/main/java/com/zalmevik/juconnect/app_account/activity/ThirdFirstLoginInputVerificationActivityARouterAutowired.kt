/*
 * Copies string extras from the activity's intent into its lateinit properties; ARouter locates
 * this class by its name and calls inject with the activity. Each extra key equals the property
 * name it fills, and a null extra is skipped rather than assigned.
 */
package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the activity's fields from its intent extras; ARouter finds this class by name. */
class `ThirdFirstLoginInputVerificationActivity$$ARouter$$Autowired` : ISyringe {
    /**
     * Looked up again on each inject call.
     */
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if inject receives any other object.
        val target = `object` as ThirdFirstLoginInputVerificationActivity
        // A missing extra leaves the property uninitialized.
        target.getIntent().getStringExtra("email")?.let { target.email = it }
        // Same pattern for every remaining field: read the extra by key and assign only when it is
        // non-null.
        target.getIntent().getStringExtra("thirdPlatformId")?.let { target.thirdPlatformId = it }
        target.getIntent().getStringExtra("thirdLoginType")?.let { target.thirdLoginType = it }
        target.getIntent().getStringExtra("token")?.let { target.token = it }
        target.getIntent().getStringExtra("id")?.let { target.id = it }
        target.getIntent().getStringExtra("displayName")?.let { target.displayName = it }
        target.getIntent().getStringExtra("photoUrl")?.let { target.photoUrl = it }
        target.getIntent().getStringExtra("thirdCallBackParams")?.let { target.thirdCallBackParams = it }

    }
}

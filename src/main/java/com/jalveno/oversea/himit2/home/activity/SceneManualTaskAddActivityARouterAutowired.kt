/*
 * ARouter-style injector that copies the "task" and "title" intent extras into the routed
 * activity's public fields. Each field is assigned only when its extra is present and non-null.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalveno.oversea.himit2.home.event.SceneTaskEvent

class `SceneManualTaskAddActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than this activity fails the cast with a ClassCastException.
        val substitute = target as SceneManualTaskAddActivity

        // A missing extra leaves the lateinit property uninitialized
        (substitute.intent.getSerializableExtra("task") as SceneTaskEvent?)?.let { substitute.mTaskEvent = it }

        substitute.intent.getStringExtra("title")?.let { substitute.mTitle = it }
    }
}

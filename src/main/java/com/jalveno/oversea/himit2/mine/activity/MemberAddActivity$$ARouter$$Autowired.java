/*
 * Reads the "homeId" string extra from the target MemberAddActivity's launch intent into its
 * mHomeId field when ARouter injects the activity.
 */
package com.jalveno.oversea.himit2.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MemberAddActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MemberAddActivity substitute = (MemberAddActivity) target;
        substitute.mHomeId = substitute.getIntent().getStringExtra("homeId");
    }
}

/*
 * ARouter injector for ChangePwdInputVerificationActivity: inject casts the target to that
 * activity and copies the "email" extra of its launching intent into the email field.
 */
package com.zalmevik.juconnect.app_account.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangePwdInputVerificationActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChangePwdInputVerificationActivity substitute = (ChangePwdInputVerificationActivity) target;
        // A missing extra gives null from getStringExtra, so the field then holds null.
        substitute.email = substitute.getIntent().getStringExtra("email");
    }
}

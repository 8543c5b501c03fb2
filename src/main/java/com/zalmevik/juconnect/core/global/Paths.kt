/*
 * Route addresses for the app's screens, kept in one object and split into nested objects per
 * module so that each module's destinations sit together. Each value is a two-segment path of the
 * form "/group/Name", every path in a nested object starts with that object's name in lower case,
 * and no two values here are equal. Because the members are const val, Kotlin inlines them where
 * they are used, so changing a value means recompiling the code that reads it.
 */
package com.zalmevik.juconnect.core.global

/**
 * 主页路由请求，项目中用的路由请求地址统一放到这里，将各个子模块的接口分开
 */
object Paths {

    /**
     * App group with a single route, the main page, under the /app prefix.
     */
    object App {
        /**
         * 主页面
         */
        const val MainActivity = "/app/MainActivity"
    }

    /**
     * Account group, all under /account: agreements, login, registration, password reset, account
     * deletion and image cropping. A constant's name does not always match its path's last
     * segment; for example, DeleteAccountRemind maps to "/account/DeleteAccountRemindActivity",
     * while DeleteAccount maps to a path with no Activity suffix.
     */
    object Account {
        /**
         * 使用协议页
         */
        const val UserAgreementWebViewActivity = "/account/UserAgreementWebViewActivity"
        /**
         * 隐私协议页
         */
        const val PrivacyPolicyActivity = "/account/PrivacyPolicyActivity"
        /**
         * 第一次使用
         */
        const val LoginFirstActivity = "/account/LoginFirstActivity"
        /**
         * 关于
         */
        const val AboutActivity = "/account/AboutActivity"
        /**
         * 邮箱登录
         */
        const val LoginEmailActivity = "/account/LoginEmailActivity"
        /**
         * 邮箱登录选项
         */
        const val LoginOrRegisterActivity = "/account/LoginOrRegisterActivity"
        /**
         * 填写邮箱页
         */
        const val RegisterInputEmaliActiviy = "/account/RegisterInputEmaliActiviy"
        /**
         * 三方登录成功后验证邮箱
         */
        const val ThirdFirstLoginInputEmaliActiviy = "/account/ThirdFirstLoginInputEmaliActiviy"
        /**
         * 填写验证码页
         */
        const val RegisterInputVerificationActivity = "/account/RegisterInputVerificationActivity"
        /**
         * 联系人资料页
         */
        const val RegisterInputUserInfoActivity = "/account/RegisterInputUserInfoActivity"
        /**
         * 设置密码页
         */
        const val RegisterSetPasswordActivity = "/account/RegisterSetPasswordActivity"
        /**
         * 注册成功页
         */
        const val RegisterSuccessActivity = "/account/RegisterSuccessActivity"
        /**
         * 点击用户按钮的跳转页面
         */
        const val LoginRedirectActivity = "/account/LoginRedirectActivity"
        /**
         * 用户信息页
         */
        const val UserProfileActivity = "/account/UserProfileActivity"
        /**
         * 输入密码登录页
         */
        const val PasswordActivity = "/account/PasswordActivity"
        /**
         * 重复密码
         */
        const val RepeatPasswordActivity = "/account/RepeatPasswordActivity"
        /**
         * 修改密码-输入邮箱页
         */
        const val LoginForgotPswInputEmailActivity = "/account/LoginForgotPswInputEmailActivity"
        /**
         * 修改密码-重置密码
         */
        const val LoginResetPswActivity = "/account/LoginResetPswActivity"
        /**
         * 修改密码-输入验证码页
         */
        const val ChangePwdInputVerificationActivity = "/account/ChangePwdInputVerificationActivity"
        /**
         * 删除账号
         */
        const val DeleteAccount = "/account/DeleteAccount"
        /**
         * 删除账号提醒
         */
        const val DeleteAccountRemind = "/account/DeleteAccountRemindActivity"
        /**
         * 图片裁剪
         */
        const val ClipImageActivity = "/account/ClipImageActivity"

        /**
         * Route with no description of its own; like its neighbours it sits in the /account group,
         * and its value differs from every other path here.
         */
        const val PdfTestActivity = "/account/PdfTestActivity"
        /**
         * 三方登录页（测试）
         */
        const val LoginUsersActivity = "/account/LoginUsersActivity"
    }

    /**
     * Home group, all prefixed /home: adding rooms and floors, choosing a room, enterprise
     * binding, messages and timed execution.
     */
    object Home {
        /**
         * 添加房间
         */
        const val AddRoomActivity = "/home/AddRoomActivity"
        /**
         * 添加楼层
         */
        const val AddFloorActivity = "/home/AddFloorActivity"
        /**
         * 选择房间
         */
        const val RoomChose = "/home/RoomChose"
        /**
         * 企业绑定
         */
        const val EnterpriseAddActivity = "/home/EnterpriseAddActivity"
        /**
         * 消息管理
         */
        const val MsgActivity = "/home/MsgActivity"
        /**
         * 定时执行页面
         */
        const val TimedExecutionActivity ="/home/TimedExecutionActivity"

        /**
         * Route with no description in the /home group; its constant name and its path's last
         * segment are spelled the same.
         */
        const val OnLineWarrantyActivity = "/home/OnLineWarrantyActivity"
    }

    /**
     * Scene group, all prefixed /scene: adding manual, temperature-change and timed tasks, plus
     * the energy-saving, consumption and coefficient screens.
     */
    object Scene {
        /**
         * 添加手动任务页面
         */
        const val SceneManualTaskAddActivity = "/scene/SceneManualTaskAddActivity"
        /**
         * 添加温度变化任务页面
         */
        const val SceneTempChangeAddActivity = "/scene/SceneTempChangeAddActivity"
        /**
         * 添加定时任务页面
         */
        const val TimedSceneAddActivity = "/scene/TimedSceneAddActivity"
        /**
         * 添加手动页面
         */
        const val SceneManualAddActivity = "/scene/SceneManualAddActivity"
        /**
         * 节能设置页
         */
        const val SaveSettingActivity = "/scene/SaveSettingActivity"
        /**
         * 节能详情页
         */
        const val SaveEnergyActivity = "/scene/SaveEnergyActivity"
        /**
         * 能耗评估页
         */
        const val PowerConsumptionActivity = "/scene/PowerConsumptionActivity"
        /**
         * 能耗系数设置
         */
        const val CoefficientSettingActivity = "/scene/CoefficientSettingActivity"
        /**
         * 能耗系数页
         */
        const val CoefficientEnergyActivity = "/scene/CoefficientEnergyActivity"
    }

    /**
     * Device group, prefixed /device: the device detail centre, relating outer and inner units,
     * experience control and the MIT code page.
     */
    object Device {
        /**
         * 设备详情中心-页面
         */
        const val DeviceConfigActivity = "/device/DeviceConfigActivity"
        /**
         * 关联内外机-页面
         */
        const val OuterInnerRelationActivity = "/device/OuterInnerRelationActivity"
        /**
         * 体验控制页面
         */
        const val AirControlExperienceActivity = "/device/AirControlExperienceActivity"
        /**
         * MIT码页
         */
        const val HiMitInfoActivity = "/device/HiMitInfoActivity"
    }

    /**
     * Mine group, prefixed /mine: language settings, adding members and billing time periods.
     */
    object Mine {
        /**
         * 语言设置界面
         */
        const val LanguageActivity = "/mine/LanguageActivity"
        /**
         * 添加成员界面
         */
        const val MemberAddActivity = "/mine/MemberAddActivity"
        /**
         * 计费时间段页面
         */
        const val ElectricTimeSetActivity = "/mine/ElectricTimeSetActivity"
    }
}

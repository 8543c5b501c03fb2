package com.hi.base.global

class KeyConst {
    companion object {
    /**
     * Each value is a storage key name. Renaming a value loses data saved under the old key, even
     * if the constant's name stays the same.
     */
    const val HI_MIT_INFO = "hi_mit_info"    // 存储蓝牙的mac地址
    const val HI_MIT_WIFI_ID = "hi_mit_wifi_id" // 存储和蓝牙的进行对比的wifi标识
    const val FCM_TOKEN = "fcm_token"
    const val ACCESSTOKEN = "accessToken"
    const val DOMAIN = "domain"
    const val PUSH_DOMAIN = "push_domain"
    const val PUSH_URL = "push_url"
    const val MEMBER_ID = "member_id"
    const val USER_NAME = "user_name"
    const val CHECK_USER_INFO_DATE = "check_user_info_date"
    /**
     * The stored key is the string value, not the constant name. For example, scene_FLOOR_ID
     * stores under "scene_floor_id" and Longitude stores under "Long".
     */
    const val TIME_ZONE = "time_zone"
    // set current home id
    const val CURRENT_HOME_ID = "current_home_id"
    // set current home name
    const val CURRENT_HOME_NAME = "current_home_name"
    // set current floor id
    const val CURRENT_FLOOR_ID = "current_floor_id"
    // set current floor name
    const val CURRENT_FLOOR_NAME = "current_floor_name"
    // 用电数据接口需要的homeId
    const val ELECTRICITY_HOME_ID = "ELECTRICITY_HOME_ID"
    //日用电量是否显示
    const val ELECTRICITY_SHOW_FLAG = "ELECTRICITY_SHOW_FLAG"
    // 获取当前用户是否为管理员
    const val IS_ADMIN = "is_admin"

    //是否有绑定设备的房屋
    const val IS_HAVE_DEVICE_OF_HOME = "is_have_device_of_home"

    //模式是否由系统控制
    const val IS_AUTO = "is_auto"

    //上报了log日志
    const val IS_AUTO_UP_LOG = "is_auto_up_log"
    // 是否是F° 用来控制用户对于温度的偏好
     const val IS_F_TEMP = "is_f_temp"
    // 是否是c° 用来控制用户对于温度的偏好
   const val IS_C_TEMP = "is_c_temp"

    //小区场景id
    const val scene_FLOOR_ID = "scene_floor_id"

    //是否是英文
    const val IS_ENGLISH = "is_english"

    const val IS_FOLLOW_SYSTEM = "is_follow_system"

    const val DARK_MODE = "dark_mode"
    const val SYS_DARK_MODE = "sys_dark_mode"
    //推送
    const val IS_PUSH_ON ="is_push_on"
    const val KEY_LOGIN_INFO = "key_login_info"
    const val KEY_TARGET_URL = "target_url"


    //失败请求使用，日落时间-
    const val DayMinute = "DayMinute"
    //日落时间小时
    const val DAY_HOUR = "DAY_HOUR"
    //夜晚 开始定位
    const val Night_Minute = "Night_Minute"
    //夜晚 开始定位
    const val Night_HOUR = "Night_HOUR"
    /**
     * 是否存在失败的请求--用来在网络恢复的时候来判断是不是需要去同步接口
     */
    const val IS_CONTINUE_REQUEST = "is_continue_request"

    /**
     * ENERGY_HOME_ID, ELECTRICITY_HOME_ID and CURRENT_HOME_ID are separate keys, each holding its
     * own value.
     */
    const val ENERGY_HOME_ID = "energy_home_id"
    //节能数据开关状态
    const val ENERGY_SAVING = "energy_saving"

    // 用来判断手动模式或者系统模式
    // day mode night mode just for filed
        const val DAY_MODE = "day_mode"
        const val NIGHT_MODE = "night_mode"

        //日出日落时间的经度
        const val Longitude = "Long"

        //日出日落时间的纬度
        const val Latitude = "Latitude"

    // 本地语音的code
    const val LOCAL_LANGUAGE_CODE = "local_language_code"

    // 语言名字
    const val LOCAL_LANGUAGE = "local_language"
    }
}

/*
 * Keeps the app's per-device user and settings state as key/value pairs in SharedPreferences,
 * through the blankj SPUtils wrapper. Nearly every accessor opens the store named "Hi-Mit2" on
 * each call and reads or writes one fixed key, so a getter only sees what its matching setter last
 * wrote. Numeric home and floor ids go in as Int but are stored and returned as String, so callers
 * parse them back. The upload-log flag alone lives in a second store whose name includes the
 * current member id, so `setMemberId` must run before it is used.
 */
package com.hi.base

import com.blankj.utilcode.util.SPUtils

class UserUtil {

    /**
     * The companion holds every accessor, so callers use them as `UserUtil.getToken()` without
     * making an instance; the class keeps no fields and all state stays in preferences.
     */
    companion object {

    /**
     * The id is turned to text with toString, so 12 is stored as "12"; `getCurrentHomeId` gives
     * back that String, not an Int.
     */
    fun saveCurrentHomeId(homeId: Int) {
        SPUtils.getInstance("Hi-Mit2").put("current_home_id", homeId.toString())
    }

    fun getCurrentHomeId(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("current_home_id")
    }

    fun getMemberId(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("member_id")
    }

    fun setMemberId(memberId: String) {
        SPUtils.getInstance("Hi-Mit2").put("member_id", memberId)
    }

    /**
     * This pair and `setEnergyHomeId`/`getEnergyHomeId` read and write the same
     * "ELECTRICITY_HOME_ID" key, so a value saved through either setter is returned by both
     * getters.
     */
    fun saveElectricityHomeId(homeId: Int) {
        SPUtils.getInstance("Hi-Mit2").put("ELECTRICITY_HOME_ID", homeId.toString())
    }

    fun getElectricityHomeId(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("ELECTRICITY_HOME_ID")
    }

    fun setEnergyHomeId(homeId: Int) {
        SPUtils.getInstance("Hi-Mit2").put("ELECTRICITY_HOME_ID", homeId.toString())
    }

    fun getEnergyHomeId(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("ELECTRICITY_HOME_ID")
    }

    /**
     * Floor id and floor name sit under separate keys and are written by separate calls, so
     * nothing keeps the two in step.
     */
    fun saveCurrentFloorId(floorId: Int) {
        SPUtils.getInstance("Hi-Mit2").put("current_floor_id", floorId.toString())
    }

    fun saveCurrentFloorName(floorName: String) {
        SPUtils.getInstance("Hi-Mit2").put("current_floor_name", floorName)
    }

    fun getCurrentFloorName(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("current_floor_name")
    }

    fun getCurrentFloorId(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("current_floor_id")
    }

    fun saveSceneCurrentFloorId(floorId: Int) {
        SPUtils.getInstance("Hi-Mit2").put("scene_floor_id", floorId.toString())
    }

    /**
     * Unlike `getCurrentFloorId`, this passes "0" as the default, so a fresh install returns "0"
     * until `saveSceneCurrentFloorId` has run.
     */
    fun getSceneCurrentFloorId(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("scene_floor_id", "0")
    }

    /**
     * The access token is kept as plain text under "accessToken"; `getToken` returns whatever was
     * last stored, with no expiry check.
     */
    fun setToken(token: String) {
        SPUtils.getInstance("Hi-Mit2").put("accessToken", token)
    }

    fun getToken(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("accessToken")
    }

    fun setTimeZone(token: String) {
        SPUtils.getInstance("Hi-Mit2").put("time_zone", token)
    }

    fun getTimeZone(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("time_zone")
    }

    fun getHimitInfo(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("hi_mit_info")
    }

    fun setHimitInfo(info: String) {
        SPUtils.getInstance("Hi-Mit2").put("hi_mit_info", info)
    }

    /**
     * Dark, system-dark, day, night and follow-system each have their own key, and nothing here
     * stops several of them from being true at once; keeping them consistent is up to the callers.
     */
    fun setDarkMode(darkMode: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("dark_mode", darkMode)
    }

    fun isDarkMode(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("dark_mode")
    }

    fun setSysDarkMode(darkMode: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("sys_dark_mode", darkMode)
    }

    fun isSysDarkMode(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("sys_dark_mode")
    }

    fun setDayMode(dayMode: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("day_mode", dayMode)
    }

    fun isDayMode(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("day_mode")
    }

    fun setNightMode(nightMode: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("night_mode", nightMode)
    }

    fun isNightMode(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("night_mode")
    }

    fun setIsFollowSystem(followSystem: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("is_follow_system", followSystem)
    }

    fun isFollowSystem(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("is_follow_system")
    }

    fun setIsAuto(auto:Boolean){
        SPUtils.getInstance("Hi-Mit2").put("is_auto",auto)
    }
    fun isAuto():Boolean{
        return SPUtils.getInstance("Hi-Mit2").getBoolean("is_auto",false)
    }
    fun setIsEnglish(english:Boolean){
        SPUtils.getInstance("Hi-Mit2").put("is_english",english)
    }
    /**
     * The default is true, so a fresh install reports English until `setIsEnglish(false)` is
     * called.
     */
    fun isEnglish():Boolean{
        return SPUtils.getInstance("Hi-Mit2").getBoolean("is_english",true)
    }
    /**
     * Celsius defaults to true and Fahrenheit (`isFTemp`) to false, but they are separate keys, so
     * a caller switching units has to set both.
     */
    fun setIsCTemp(cTemp:Boolean){
        SPUtils.getInstance("Hi-Mit2").put("is_c_temp",cTemp)
    }
    fun isCTemp():Boolean{
        return SPUtils.getInstance("Hi-Mit2").getBoolean("is_c_temp",true)
    }
    fun setIsFTemp(fTemp:Boolean){
        SPUtils.getInstance("Hi-Mit2").put("is_f_temp",fTemp)
    }
    fun isFTemp():Boolean{
        return SPUtils.getInstance("Hi-Mit2").getBoolean("is_f_temp")
    }
    /**
     * The store name is "Hi-Mit2" followed by the member id, so member 42 uses "Hi-Mit242"; a flag
     * set for one member is not seen once a different member id is saved.
     */
    fun setIsUpLog(auto:Boolean){
        SPUtils.getInstance("Hi-Mit2${getMemberId()}").put("is_auto_up_log",auto)
    }
    fun isUpLog():Boolean{
        return SPUtils.getInstance("Hi-Mit2${getMemberId()}").getBoolean("is_auto_up_log",false)
    }

    /**
     * The email is stored under the key "user_name", and `getEmail` reads that same key.
     */
    fun setEmail(name: String) {
        SPUtils.getInstance("Hi-Mit2").put("user_name", name)
    }

    fun getEmail(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("user_name")
    }


    fun setIsAdmin(isAdmin: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("is_admin", isAdmin)
    }

    fun isAdmin(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("is_admin")
    }

    fun setIsHaveDeviceOfHome(haveDevice: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("is_have_device_of_home", haveDevice)
    }

    fun isHaveDeviceOfHome(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("is_have_device_of_home")
    }

    /**
     * The key spellings here ("DAY_HOUR", "DayMinute", "Night_HOUR", "Night_Minute") differ in
     * case and style, and preference keys are case-sensitive, so a getter and setter only match if
     * they use the exact same string.
     */
    fun setDayHour(dayHour: Int) {
        SPUtils.getInstance("Hi-Mit2").put("DAY_HOUR", dayHour)
    }

    fun getDayHour(): Int {
        // With nothing saved, the day time reads as 5:00 (hour 5, minute 0) and the night time as
        // 19:00 (hour 19, minute 0).
        return SPUtils.getInstance("Hi-Mit2").getInt("DAY_HOUR", 5)
    }

    fun setDayMinute(dayMinute: Int) {
        SPUtils.getInstance("Hi-Mit2").put("DayMinute", dayMinute)
    }

    fun getDayMinute(): Int {
        return SPUtils.getInstance("Hi-Mit2").getInt("DayMinute", 0)
    }

    fun setNightHour(nightHour: Int) {
        SPUtils.getInstance("Hi-Mit2").put("Night_HOUR", nightHour)
    }

    fun getNightHour(): Int {
        return SPUtils.getInstance("Hi-Mit2").getInt("Night_HOUR", 19)
    }

    fun setNightMinute(nightMinute: Int) {
        SPUtils.getInstance("Hi-Mit2").put("Night_Minute", nightMinute)
    }

    fun getNightMinute(): Int {
        return SPUtils.getInstance("Hi-Mit2").getInt("Night_Minute", 0)
    }

    fun setEnergyHimitWifiId(info: String) {
        SPUtils.getInstance("Hi-Mit2").put("hi_mit_wifi_id", info)
    }

    fun getEnergyHimitWifiId(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("hi_mit_wifi_id")
    }

    /**
     * The push token is stored as given; `getFcmToken` returns only what a caller last saved here.
     */
    fun setFcmToken(token: String) {
        SPUtils.getInstance("Hi-Mit2").put("fcm_token", token)
    }

    fun getFcmToken(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("fcm_token")
    }

    fun setEnergySavingStatus(status: Boolean) {
        SPUtils.getInstance("Hi-Mit2").put("energy_saving", status)
    }

    fun getEnergySavingStatus(): Boolean {
        return SPUtils.getInstance("Hi-Mit2").getBoolean("energy_saving", false)
    }

    fun setCurrentHomeName(homeName: String) {
        SPUtils.getInstance("Hi-Mit2").put("current_home_name", homeName)
    }

    fun getCurrentHomeName(): String {
        // An explicit "" default is passed for this and the language, domain and location getters
        // below, so a missing key comes back as an empty String.
        return SPUtils.getInstance("Hi-Mit2").getString("current_home_name", "")
    }

    fun setLanguage(language: String) {
        SPUtils.getInstance("Hi-Mit2").put("local_language", language)
    }

    fun getLanguage(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("local_language", "")
    }

    fun setLanguageCode(language: Int) {
        SPUtils.getInstance("Hi-Mit2").put("local_language_code", language)
    }

    fun getLanguageCode(): Int {
        // The language code defaults to 1 when nothing is saved, separate from the language
        // string, which defaults to "".
        return SPUtils.getInstance("Hi-Mit2").getInt("local_language_code", 1)
    }

    fun setDomain(domain: String) {
        SPUtils.getInstance("Hi-Mit2").put("domain", domain)
    }

    fun getDomain(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("domain", "")
    }

    fun setPushDomain(domain: String) {
        SPUtils.getInstance("Hi-Mit2").put("push_domain", domain)
    }

    fun getPushDomain(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("push_domain", "")
    }

    /**
     * Longitude and latitude are stored as Strings under "Long" and "Latitude"; no number check is
     * done, so callers must parse and validate them.
     */
    fun setLongitude(data: String) {
        SPUtils.getInstance("Hi-Mit2").put("Long", data)
    }

    fun getLongitude(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("Long", "")
    }

    fun setLatitude(data: String) {
        SPUtils.getInstance("Hi-Mit2").put("Latitude", data)
    }

    fun getLatitude(): String {
        return SPUtils.getInstance("Hi-Mit2").getString("Latitude", "")
    }

    /**
     * The force-update value is an Int that defaults to 0 when unset; this accessor gives no
     * meaning to particular values.
     */
    fun setForceUpdate(value: Int) {
        SPUtils.getInstance("Hi-Mit2").put("force_update", value)
    }

    fun getForceUpdate(): Int {
        return SPUtils.getInstance("Hi-Mit2").getInt("force_update", 0)
    }

    /**
     * The check date is a Long that defaults to 0L, so a caller comparing it with the current time
     * sees an unset value as the earliest possible time.
     */
    fun setCheckUserInfoDate(value: Long) {
        SPUtils.getInstance("Hi-Mit2").put("check_user_info_date", value)
    }

    fun getCheckUserInfoDate(): Long {
        return SPUtils.getInstance("Hi-Mit2").getLong("check_user_info_date", 0L)
    }

    /**
     * This show flag is an Int under "ELECTRICITY_SHOW_FLAG", which is a different key from
     * "ELECTRICITY_HOME_ID", and it defaults to 0.
     */
    fun setElectricityShowFlag(value: Int) {
        SPUtils.getInstance("Hi-Mit2").put("ELECTRICITY_SHOW_FLAG", value)
    }

    fun getElectricityShowFlag(): Int {
        return SPUtils.getInstance("Hi-Mit2").getInt("ELECTRICITY_SHOW_FLAG", 0)
    }

    }
}

package com.zalmevik.juconnect.app_account.util

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.hi.base.UserUtil
import com.hi.base.global.KeyConst
import com.zalmevik.juconnect.hismart.networks.request.account.model.LoginInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom

/**
 * The signed-in account on this phone: its login info (kept as JSON in the "Hi-Mit2" store) and its
 * row among the saved accounts (LoginUserInfoRoom, keyed by the member id).
 */
object AccountUtils {

    private const val SP_NAME = "Hi-Mit2"
    private val gson = Gson()

    /**
     * The cached login info, or null when nobody is logged in.
     */
    fun getUserInfo(): LoginInfo? {
        val json = SPUtils.getInstance(SP_NAME).getString(KeyConst.KEY_LOGIN_INFO)
        return if (json.isNullOrEmpty()) null else gson.fromJson(json, LoginInfo::class.java)
    }

    fun cacheLoginInfo(
        info: ClientLoginInfo, password: String, email: String, loginSource: String, thirdPlatformId: String
    ) {
        save(LoginInfo(info.accessToken, info.refreshToken, info.customerId, password, email, loginSource, thirdPlatformId))
    }

    fun updateRefreshToken(refreshToken: String, customerId: String) {
        getUserInfo()?.let { save(it.copy(refreshToken = refreshToken, customerId = customerId)) }
    }

    /**
     * Saves (or replaces) the signed-in account's row with these names and photo.
     */
    fun saveLoginUserInfoDatabase(firstName: String?, lastName: String?, photoUrl: String?) {
        LoginUserInfoRoom.loginUserInfoDao().insert(
            LoginUserInfo(UserUtil.getMemberId(), UserUtil.getEmail(), firstName ?: "", lastName ?: "", photoUrl ?: "")
        )
    }

    fun deleteCurrentUserInfoFromDatabase() {
        LoginUserInfoRoom.loginUserInfoDao().deleteById(UserUtil.getMemberId())
    }

    /**
     * Forgets the session: login info, token and member id.
     */
    fun clearLoginInfo() {
        SPUtils.getInstance(SP_NAME).remove(KeyConst.KEY_LOGIN_INFO)
        UserUtil.setToken("")
        UserUtil.setMemberId("")
    }

    private fun save(loginInfo: LoginInfo) {
        SPUtils.getInstance(SP_NAME).put(KeyConst.KEY_LOGIN_INFO, gson.toJson(loginInfo))
    }
}

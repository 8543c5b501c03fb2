package com.zalmevik.juconnect.hismart.sql.account;

import java.util.List;

/**
 * Holds no state; LoginUserInfoRoom.init must have run first, or the dao throws. Java, so Kotlin
 * callers can read the accounts both as getAll() and as all.
 */
public class ILoginUserInfoProviderIml {

    public List<LoginUserInfo> getAll() {
        return LoginUserInfoRoom.loginUserInfoDao().getAll();
    }

    public LoginUserInfo getUserInfoById(String userId) {
        return LoginUserInfoRoom.loginUserInfoDao().getUserInfoById(userId);
    }
}

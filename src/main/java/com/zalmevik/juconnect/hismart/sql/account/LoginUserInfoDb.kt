/*
 * Room database holding only the saved-account table, at schema version 1, with no exported
 * schema.
 */
package com.zalmevik.juconnect.hismart.sql.account

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [LoginUserInfo::class], version = 1, exportSchema = false)
abstract class LoginUserInfoDb : RoomDatabase() {
    abstract fun loginUserInfoDao(): LoginUserInfoDao
}

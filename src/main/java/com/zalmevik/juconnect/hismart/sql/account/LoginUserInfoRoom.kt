package com.zalmevik.juconnect.hismart.sql.account

import android.content.Context
import androidx.room.Room

class LoginUserInfoRoom {

    companion object {

        private const val DATABASE_NAME = "login_user_info_db"
        private var mDataBase: LoginUserInfoDb? = null

        /**
         * Call once before any account query; opens login_user_info_db with queries allowed on the
         * main thread.
         */
        fun init(context: Context) {
            mDataBase = Room.databaseBuilder(
                context.applicationContext,
                LoginUserInfoDb::class.java,
                DATABASE_NAME
            ).allowMainThreadQueries().build()
        }

        /**
         * Throws when init has not been called yet.
         */
        @JvmStatic
        fun loginUserInfoDao(): LoginUserInfoDao =
            mDataBase?.loginUserInfoDao() ?: throw Throwable("loginUserInfoDao isn't exist!")

        fun loginUserInfoProvider(): ILoginUserInfoProviderIml {
            return ILoginUserInfoProviderIml()
        }
    }
}

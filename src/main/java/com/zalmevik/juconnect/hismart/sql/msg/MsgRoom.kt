/*
 * Holds the message database handle in the same way SceneIconRoom does. init builds it from the
 * application context with main-thread queries allowed. msgDao returns its DAO, or throws a
 * Throwable if init has not run.
 */
package com.zalmevik.juconnect.hismart.sql.msg

import android.content.Context

import androidx.room.Room

class MsgRoom {

    companion object {

        private const val DATABASE_NAME = "msg_db"
        private var mDataBase: MsgDb? = null

        fun init(context: Context) {
            mDataBase = Room.databaseBuilder(
                context.applicationContext,
                MsgDb::class.java,
                DATABASE_NAME
            ).allowMainThreadQueries().build()
        }

        internal fun msgDao(): MsgDao {
            val msgDao: MsgDao?

            if (mDataBase == null) throw Throwable("sceneIconDao isn't exist!")

            msgDao = mDataBase?.msgDbDao()
            return msgDao ?: throw Throwable("sceneIconDao isn't exist!")
        }

        /**
         * Returns a new, stateless provider on each call.
         */
        fun msgProvider(): IMsgProviderIml {
            return IMsgProviderIml()
        }
    }

}

/*
 * Room database for the msg_info table at schema version 1, giving MsgRoom its DAO.
 */
package com.zalmevik.juconnect.hismart.sql.msg

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [MsgDbInfo::class], version = 1, exportSchema = false)
abstract class MsgDb : RoomDatabase() {
    abstract fun msgDbDao(): MsgDao
}

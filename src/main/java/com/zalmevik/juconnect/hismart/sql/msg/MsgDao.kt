/*
 * Room DAO for the msg_info table. An insert replaces any existing row with the same msgId.
 */
package com.zalmevik.juconnect.hismart.sql.msg

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MsgDao {

    @Query("SELECT * FROM msg_info ORDER BY msgId ASC")
    fun getAll(): List<MsgDbInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(msgDbInfo: MsgDbInfo)

    /**
     * Returns one user's rows with the highest msgId first, while getAll uses ascending order.
     */
    @Query("SELECT * FROM msg_info WHERE userId Like :userId ORDER BY msgId DESC")
    fun getAllByUserId(userId: String): List<MsgDbInfo>

    /**
     * The string argument is compared against the stored msgId through LIKE.
     */
    @Query("Delete from msg_info where msgId LIKE  :msgId")
    fun deleteById(msgId: String)

    @Query("Delete from msg_info")
    fun deleteAll()

}

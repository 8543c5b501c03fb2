/*
 * Room queries over the saved-account table. Insert replaces any row with the same user_id, so
 * saving an account again updates its row.
 */
package com.zalmevik.juconnect.hismart.sql.account

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LoginUserInfoDao {

    @Query("SELECT * FROM login_user_info")
    fun getAll(): List<LoginUserInfo>

    @Query("SELECT * FROM login_user_info WHERE user_id = :userId")
    fun getUserInfoById(userId: String): LoginUserInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loginUserInfo: LoginUserInfo)

    /**
     * Deleting an id with no row changes nothing.
     */
    @Query("DELETE FROM login_user_info WHERE user_id = :userId")
    fun deleteById(userId: String)
}

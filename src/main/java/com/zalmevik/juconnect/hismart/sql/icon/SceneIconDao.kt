/*
 * Room DAO for the scene_icon table. The list queries order rows by sceneIconId, and single rows
 * are looked up and deleted by id.
 */
package com.zalmevik.juconnect.hismart.sql.icon

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SceneIconDao {

    @Query("SELECT * FROM scene_icon ORDER BY sceneIconId ASC")
    fun getAll(): List<SceneIconInfo>

    @Query("SELECT * FROM scene_icon ORDER BY sceneIconId DESC")
    fun sortAndGetAll(): List<SceneIconInfo>

    /**
     * Returns the row whose id matches the given number, or null when there is none.
     */
    @Query("SELECT * FROM scene_icon WHERE sceneIconId Like :scene_icon_id")
    fun getIconById(scene_icon_id: Int): SceneIconInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sceneIconInfo: SceneIconInfo)

    /**
     * Changes the row that has the same primary key, and does nothing when no such row exists.
     */
    @Update
    fun update(sceneIconInfo: SceneIconInfo)

    @Query("Delete from scene_icon where sceneIconId LIKE  :customer_id")
    fun deleteById(customer_id: Int)

    @Query("Delete from scene_icon")
    fun deleteAll()

}

/*
 * Room database holding only the scene_icon table at schema version 1, and exposing the DAO that
 * SceneIconRoom hands out.
 */
package com.zalmevik.juconnect.hismart.sql.icon

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [SceneIconInfo::class], version = 1, exportSchema = false)
abstract class SceneIconDb : RoomDatabase() {
    abstract fun sceneIconDao(): SceneIconDao
}

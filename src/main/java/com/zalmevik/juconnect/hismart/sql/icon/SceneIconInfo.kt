/*
 * Room entity for one scene_icon row: an image url keyed by the integer sceneIconId.
 */
package com.zalmevik.juconnect.hismart.sql.icon

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "scene_icon")
data class SceneIconInfo(
    var url: String,
    @PrimaryKey
    var sceneIconId: Int
)

/*
 * Plain holder for one scene icon's id, image URL, name and type.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

open class SceneIcon(
    var sceneIconId: Int,
    var url: String,
    var name: String,
    var type:Int
)

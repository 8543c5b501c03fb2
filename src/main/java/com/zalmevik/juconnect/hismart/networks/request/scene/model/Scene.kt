/*
 * Holds one scene record (its schedule, task list, trigger condition and bound device fields) as a
 * mutable, serializable row that a multi-type list adapter can display.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Every property has a default, so Scene() builds an empty record that can be filled in field by
 * field.
 */
data class Scene(
    var sceneId:String = "",
    var sceneName:String = "",
    var groupId:String = "",
    var platformId:String = "",
    var customerId:String = "",
    var sceneType:String = "",
    var sceneIconId:String = "",
    var status:String = "",
    var regularUse:String = "",
    var executionTime:String = "",
    var executionDate:String = "",
    var executionCycle:String = "",
    var timezone:String = "",
    var delTaskMap:String = "",
    var beanType:Int = 0,
    var taskList:List<Task> = emptyList(),
    var sceneTrigCondition:Condition = Condition(),
    var bindId:Int = 0,
    var wifiId:String = "",
    var deviceId:String = "",
    var deviceNickName:String = "",
    var deviceType:Int = 0,
    var homeId:Int = 0,
    var floorId:Int = 0,
    var roomId:Int = 0,
    var deviceImgId:Int = 0,
    var deviceStatus:Int = 0
):Serializable,MultiItemEntity{
    /**
     * Read from beanType on every access, so changing beanType changes which row layout the
     * adapter picks; defaults to 0.
     */
    override val itemType: Int
        get() = beanType
}

/*
 * Mutable scene task holding its target devices and commands, serializable through
 * java.io.Serializable.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

import java.io.Serializable

/**
 * Every property has a default, so Task() gives sceneTaskId "0" and deviceType 1.
 */
data class Task(
    var sceneTaskId: String = "0",
    var sceneTaskName: String = "",
    var deviceType: Int = 1,
    var wifiId: String = "",
    var deviceId: String = "",
    var deviceList: List<Device> = emptyList(),
    var cmdList: List<Cmd> = emptyList()
) : Serializable

/*
 * Pairs a Task with a position that defaults to -1, and is Serializable.
 */
package com.jalveno.oversea.himit2.home.event

import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task

import java.io.Serializable

class SceneTaskEvent(var position: Int = -1,
                     var task: Task): Serializable
{
}

/*
 * Callback-based contract for scene operations whose methods match the endpoints in SceneApi by
 * purpose. Each method takes a success lambda and a failure lambda that receives a Throwable, and
 * returns an RxJava Disposable; disposing it cancels the subscription behind the request. Success
 * payloads differ: most report a Boolean, the icon lookup a list of SceneIcon, the scene list a
 * nullable Data, and scene execution an Int.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene

import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import io.reactivex.disposables.Disposable

/**
 * Arguments such as paging start and limit, or the open/close status, are passed as strings,
 * matching the string-only query maps of SceneApi.
 */
interface SceneService {

    /**
     * 获取新的离家模式配置信息
     */
    fun getRotationMsg(success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 获取默认的场景名字/场景图标以及离家模式多个默认名字/默认图标
     */
    fun getDefaultIcon(success: (List<SceneIcon>) -> Unit, failure: (Throwable) -> Unit): Disposable


    /**
     * 获取该组下的所有场景
     */
    fun getScene(groupId : String, regularUser : String, sceneName : String, sceneType : String,
                 start : String, limit : String,
                 success: (Data?) -> Unit, failure: (Throwable) -> Unit)
    : Disposable


    /**
     * 创建场景
     */
    fun addScene(sceneId : String, regularUser : String,
                 success: (Boolean) -> Unit, failure: (Throwable) -> Unit)
    : Disposable


    /**
     * 修改场景
     */
    fun updateScene(scene : Scene,
                    success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 删除场景
     */
    fun deleteScene(sceneId : String,
                    success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable


    /**
     * 执行场景
     */
    fun exeScene(sceneId : String,
                    success: (Int) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 启动/停用场景列表
     */
    fun openOrCloseScene(sceneId : String, status : String,
                         success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable

    /**
     * 强制清除场景
     */
    fun unbound(groupId : String, wifiId : String, opCustomerId : String, deviceId : String,
                type : String,
                success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable



    /**
     * 检查wifi是否绑定场景
     */
    fun checkRegularScene(success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable



}

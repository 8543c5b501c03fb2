/*
 * Exposes the HiSmart scene service's scene operations to the UI. Each public method calls the
 * service with a success callback and a failure callback, then reports through a LiveData field
 * and the loading flag shared from BaseViewModel. All but deleteScene run in viewModelScope on
 * Dispatchers.IO. Where a method posts a result, failure posts false, or null for icons, so
 * observers see a value either way.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SeneViewModel : BaseViewModel() {
    //更新场景
    val updateSceneLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    //删除场景
    val deleteSceneLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    //场景默认图标
    val sceneDefaultIconData: MutableLiveData<List<SceneIcon>?> by lazy { MutableLiveData<List<SceneIcon>?>() }

    //判断用户是否有定时场景和智能感应
    val checkRegularSceneData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    //更新场景
    fun updateScene(scene: Scene, delConditionMap: String?) {
        updateLoadingStatus(true)
        // This runs on an IO thread, where LiveData.setValue would throw, so the callbacks use
        // postValue.
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().sceneService().updateScene(
                scene,
                {
                    updateSceneLiveData.postValue(it)
                    updateLoadingStatus(false)
                }
            ) {
                // Failure is posted as false, so an observer cannot tell a failed request from a
                // false result.
                updateSceneLiveData.postValue(false)
                updateLoadingStatus(false)
            }
        }
    }

    //获取场景
    fun getScene(
        groupId: String,
        regularUser: String,
        sceneName: String,
        sceneType: String,
        start: String,
        limit: String
    ) {
        // Unlike updateScene, this never raises the loading flag. Both callbacks only clear it,
        // and no LiveData receives the fetched data.
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().sceneService().getScene(
                groupId, regularUser, sceneName, sceneType, start, limit,
                {
                    updateLoadingStatus(false)
                }
            ) {
                updateLoadingStatus(false)
            }
        }
    }

    //删除场景
    fun deleteScene(sceneId: String) {
        updateLoadingStatus(true)
        // The service is called on the caller's thread, not in a coroutine. postValue works from
        // whichever thread the callbacks use.
        HiSmart.getInstance().sceneService().deleteScene(
            sceneId,
            {
                deleteSceneLiveData.postValue(it)
                updateLoadingStatus(false)
            }
        ) {
            deleteSceneLiveData.postValue(false)
            updateLoadingStatus(false)
        }
    }

    //判断用户是否有定时场景和智能感应
    fun checkRegularScene() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The result goes to checkRegularSceneData, and failure also posts false.
            HiSmart.getInstance().sceneService().checkRegularScene(
                {
                    checkRegularSceneData.postValue(it)
                    updateLoadingStatus(false)
                }
            ) {
                checkRegularSceneData.postValue(false)
                updateLoadingStatus(false)
            }
        }
    }

    //执行场景
    fun exeScene(sceneId: String) {
        // As with getScene, either outcome only clears the loading flag.
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().sceneService().exeScene(
                sceneId,
                {
                    updateLoadingStatus(false)
                }
            ) {
                updateLoadingStatus(false)
            }
        }
    }

    //解绑设备
    fun unbound(
        groupId: String,
        wifiId: String,
        opCustomerId: String,
        deviceId: String,
        type: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Whichever callback runs, only the loading flag is cleared.
            HiSmart.getInstance().sceneService().unbound(
                groupId, wifiId, opCustomerId, deviceId, type,
                {
                    updateLoadingStatus(false)
                }
            ) {
                updateLoadingStatus(false)
            }
        }
    }

    //获取场景默认图标
    fun getSceneDefaultIcon() {
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().sceneService().getDefaultIcon({
                sceneDefaultIconData.postValue(it)
                updateLoadingStatus(false)
            }) {
                // Null marks failure here, which keeps it apart from an empty icon list returned
                // on success.
                sceneDefaultIconData.postValue(null)
                updateLoadingStatus(false)

            }
        }
    }


}

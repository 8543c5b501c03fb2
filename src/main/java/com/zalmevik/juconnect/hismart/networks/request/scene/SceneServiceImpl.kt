/*
 * Wraps a Retrofit scene API in RxJava calls that report results through success and failure
 * callbacks. Each method builds a parameter map and hands it to ParameterUtils. It runs the
 * request on the io scheduler and delivers the result on the Android main thread. Most methods
 * reduce the response to a Boolean that is true when resultCode is 0; getScene, exeScene and
 * getDefaultIcon pass on data or the raw code instead. Every method returns the Disposable from
 * subscribe, which the caller holds to cancel the request. All methods share the single sceneApi
 * instance created when the service is constructed.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene

import com.google.gson.Gson
import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class SceneServiceImpl : SceneService {

    /**
     * The host URL for CloudService.SCENE is read once, when this instance is constructed. A later
     * host change is therefore not seen by an existing SceneServiceImpl.
     */
    private val sceneApi = RetrofitUtils.getRetrofit(
        HiNetWorks.instance.getHostUrl(
            CloudService.SCENE
        )
    ).create(SceneApi::class.java)

    /**
     * Sends the whole scene in one body. Scalar fields always appear as keys, while the task list
     * and trigger condition are added only when present.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateScene(
        scene: Scene,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        // mapOf keeps every key even when the Scene field is null, so all twelve keys reach
        // ParameterUtils whatever their values.
        val paramsMap = mapOf(
            "executionCycle" to scene.executionCycle,
            "executionDate" to scene.executionDate,
            "executionTime" to scene.executionTime,
            "groupId" to scene.groupId,
            "regularUse" to scene.regularUse,
            "sceneIconId" to scene.sceneIconId,
            "sceneId" to scene.sceneId,
            "sceneName" to scene.sceneName,
            "sceneType" to scene.sceneType,
            "status" to scene.status,
            "timezone" to scene.timezone,
            "delTaskMap" to scene.delTaskMap
        )

        // The list is serialized with Gson and then parsed into a JSONArray, so it travels as
        // nested JSON rather than as a quoted string. A null or empty list leaves out the
        // "taskList" key entirely rather than sending [].
        val taskParamsMap:Map<String,Any> = if(scene.taskList.isNullOrEmpty())
            emptyMap()
        else
            mapOf(
                Pair("taskList", JSONArray(Gson().toJson(scene.taskList)))
            )

        // Works the same way as taskList, but as a JSONObject. A null condition omits the
        // "sceneTrigCondition" key.
        val conditionParamsMap:Map<String,Any> = if(scene.sceneTrigCondition == null)
            emptyMap()
        else
            mapOf(
                Pair("sceneTrigCondition", JSONObject(Gson().toJson(scene.sceneTrigCondition)))
            )

        // The scalar, condition and task maps are passed in that order to be combined into one
        // request body.
        val body = ParameterUtils.createParamBodySpec(
            paramsMap,
            conditionParamsMap,
            taskParamsMap
        )

        // A null response makes resultCode compare unequal to 0, so it arrives as success(false)
        // rather than as a failure. Only errors from the request stream reach failure.
        return sceneApi.updateScene(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it?.response?.resultCode == 0)
            }, Consumer {
                failure.invoke(it)
            })

    }

    /**
     * The filter values and the paging values start and limit are passed through as strings. The
     * caller receives the response data, which is null when the response or its data is missing.
     */
    override fun getScene(
        groupId: String,
        regularUse: String,
        sceneName: String,
        sceneType: String,
        start: String,
        limit: String,
        success: (Data?) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val paramsMap = mapOf(
            "groupId" to groupId,
            "start" to start,
            "limit" to limit,
            "sceneType" to sceneType,
            "regularUse" to regularUse
        )
        return sceneApi.getScene(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it?.response?.data)
            }, Consumer {
                failure.invoke(it)
            })
    }

    /**
     * Reports true only for resultCode 0. A missing response gives false.
     */
    override fun deleteScene(
        sceneId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val paramsMap = mapOf(
            "sceneId" to sceneId,
        )

        return sceneApi.deleteScene(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it?.response?.resultCode == 0)
            }, Consumer {
                failure.invoke(it)
            })
    }

    /**
     * The regularUser argument is sent under the key "regularUse", the same key updateScene uses.
     */
    override fun addScene(
        sceneId: String,
        regularUser: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val paramsMap = mapOf(
            "sceneId" to sceneId,
            "regularUse" to regularUser
        )

        return sceneApi.addScene(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it?.response?.resultCode == 0)
            }, Consumer {
                failure.invoke(it)
            })
    }

    override fun openOrCloseScene(
        sceneId: String,
        status: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val paramsMap = mapOf(
            "sceneId" to sceneId,
            "status" to status
        )

        return sceneApi.openOrCloseScene(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it?.response?.resultCode == 0)
            }, Consumer {
                failure.invoke(it)
            })
    }

    /**
     * Sends an empty parameter map. The answer is reduced to whether resultCode is 0.
     */
    override fun checkRegularScene(
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {

        val paramsMap = emptyMap<String, String>()

        return sceneApi.checkRegularScene(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it?.response?.resultCode == 0)
            }, Consumer {
                failure.invoke(it)
            })
    }

    /**
     * Unlike the Boolean-returning calls, the caller receives the integer resultCode itself.
     */
    override fun exeScene(
        sceneId: String,
        success: (Int) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val paramsMap = mapOf(
            "sceneId" to sceneId
        )

        return sceneApi.exeScene(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The raw result code is passed on, so the caller decides what each code means. A
                // null response is reported as a failure.
                it?.response?.let { hiResponse ->
                    success.invoke(hiResponse.resultCode)
                } ?: failure.invoke(IllegalStateException("no response"))
            }, Consumer {
                failure.invoke(it)
            })
    }

    /**
     * groupId and type are always sent. The other three values are added only when not blank, so
     * for example a wifiId of " " leaves the "wifiId" key out.
     */
    override fun unbound(
        groupId: String,
        wifiId: String,
        opCustomerId: String,
        deviceId: String,
        type: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {
        val paramsMap = mutableMapOf(
            "groupId" to groupId,
            "type" to type
        )
        if (wifiId.isNotBlank()) {
            paramsMap["wifiId"] = wifiId
        }
        if(opCustomerId.isNotBlank()){
            paramsMap["opCustomerId"] = opCustomerId
        }
        if(deviceId.isNotBlank()){
            paramsMap["deviceId"] = deviceId
        }
        return sceneApi.unbound(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it?.response?.resultCode == 0)
            }, Consumer {
                failure.invoke(it)
            })
    }
    /**
     * Response and data are read here without safe calls. If reading them throws inside the
     * success consumer, RxJava disposes the subscription and passes that exception to the failure
     * consumer.
     */
    override fun getDefaultIcon(
        success: (List<SceneIcon>) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {

        val paramsMap = emptyMap<String, String>()

        return sceneApi.getDefaultSceneIcon(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                success.invoke(it.response.data)
                // The log runs after the callback, so it also happens when the callback itself is
                // slow.
                LoggerUtil.e(it.toString())
            }, Consumer {
                failure.invoke(it)
            })
    }

    /**
     * The home id is taken from UserUtil when the call is made, not when the service is created.
     * The request therefore targets whichever home is current at that moment.
     */
    override fun getRotationMsg(
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable {

        val paramsMap = mapOf(
            "groupId" to UserUtil.getCurrentHomeId()
        )

        return sceneApi.getRotationMsg(ParameterUtils.createParamMap(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Reads response without a null check, as getDefaultIcon does, then logs the whole
                // response at error level.
                success.invoke(it.response.resultCode == 0)
                LoggerUtil.e(it.toString())
            }, Consumer {
                failure.invoke(it)
            })
    }



}

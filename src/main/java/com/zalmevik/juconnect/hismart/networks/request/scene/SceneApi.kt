/*
 * Retrofit endpoint declarations for the scene features, using the paths from SceneAction. Every
 * call returns a Flowable of HiResult, typed with HiResponse except for the icon and scene-list
 * lookups, which carry their own response models. All but one send their arguments as URL query
 * parameters built from a string map.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.scene.model.DefaultSceneIconResponse
import com.zalmevik.juconnect.hismart.networks.request.scene.model.GetSceneResponse
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SceneApi {

    @GET(GET_ROTATION_MSG)
    fun getRotationMsg(@QueryMap params : Map<String,String>): Flowable<HiResult<HiResponse>>

    @GET(GET_DEFAULT_SCENE_ICON)
    fun getDefaultSceneIcon(@QueryMap params : Map<String,String>): Flowable<HiResult<DefaultSceneIconResponse>>

    @GET(GET_SCENE)
    fun getScene(@QueryMap params : Map<String,String>): Flowable<HiResult<GetSceneResponse>>

    /**
     * Creation goes out as a GET with query parameters, not as a POST.
     */
    @GET(ADD_SCENE)
    fun addScene(@QueryMap params : Map<String,String>): Flowable<HiResult<HiResponse>>

    /**
     * The only call that carries a body; the caller builds the RequestBody, and no Headers
     * annotation fixes its content type here.
     */
    @POST(UPDATE_SCENE)
    fun updateScene(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    @GET(DELETE_SCENE)
    fun deleteScene(@QueryMap params : Map<String,String>): Flowable<HiResult<HiResponse>>

    @GET(EXE_SCENE)
    fun exeScene(@QueryMap params : Map<String,String>): Flowable<HiResult<HiResponse>>

    @GET(OPEN_CLOSE_SCENE)
    fun openOrCloseScene(@QueryMap params : Map<String,String>): Flowable<HiResult<HiResponse>>

    @GET(UNBOUND_SCENE)
    fun unbound(@QueryMap params : Map<String, String>): Flowable<HiResult<HiResponse>>

    @GET(CHECK_REGULAR_SCENE)
    fun checkRegularScene(@QueryMap params : Map<String, String>): Flowable<HiResult<HiResponse>>

}

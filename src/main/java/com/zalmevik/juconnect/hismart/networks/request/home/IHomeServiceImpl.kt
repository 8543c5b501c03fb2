/*
 * Wraps the home, floor, room and member calls of the cloud home service in RxJava subscriptions
 * that turn each reply into a plain callback value. Every method builds its parameters through
 * ParameterUtils, either as a parameter map, a request body, or a body with extra JSON values. It
 * sends them through the shared homeApi proxy, runs the request on the io scheduler and calls back
 * on the Android main thread. Each call returns its Disposable, and disposing it stops the
 * callbacks. Missing response fields become empty lists, empty strings, false or 0 rather than
 * null, and errors raised by the request stream go to failure.
 */
package com.zalmevik.juconnect.hismart.networks.request.home

import com.google.gson.Gson
import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.error.TokenTimeOutEvent
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException

class IHomeServiceImpl : IHomeService {

    /**
     * Built once, when the instance is constructed. The base URL is read from HiNetWorks for
     * CloudService.HOME at that moment, so a host change made later does not reach this instance.
     */
    private val homeApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.HOME))
            .create(HomeApi::class.java)

    override fun uploadGroupImage(
        file: File,
        success: (imageUrl: String) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        // The image is sent as a form part named "file" that carries the file's own name, with a
        // multipart/form-data content type.
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val image = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // The common parameters that createParamMap produces from an empty map are each wrapped as
        // a text RequestBody. This is because the multipart call takes them as separate form parts
        // beside the image.
        val packMap = ParameterUtils.createParamMap(mapOf<String, String>()).toMutableMap()
        val bodyMap = mutableMapOf<String, RequestBody>()
        packMap.forEach {
            val bodyData = RequestBody.create(MediaType.parse("multipart/form-data"), it.value)
            bodyMap[it.key] = bodyData
        }
        MultipartBody
            .Builder()
            .addPart(requestFile)
        LoggerUtil.e("$bodyMap")

        // The image part and the parameter parts travel together in one multipart request.
        return homeApi.uploadGroupImage(fileBody = image, requestBodyMap = bodyMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("uploadGroupImage suc: $it")
                // When the response or homeImgUrl is missing, success still fires, with an empty
                // string instead of a URL.
                success(it?.response?.homeImgUrl ?: "")
            }, {
                LoggerUtil.e("uploadGroupImage fail: ${it.message}")
                failure(it)
            })
    }

    override fun saveHomeInfo(
        homeId: String,
        homeName: String,
        homeImageUrl: String,
        homeDesc: String,
        success: (homeId: Int) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        // The four fields are sent as a request body. The homeId passed in goes out exactly as
        // given.
        mapOf("homeId" to homeId,
            "homeName" to homeName,
            "homeImageUrl" to homeImageUrl,
            "homeDesc" to homeDesc).let {
            return homeApi.saveHomeInfo(ParameterUtils.createParamBody(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The id in the reply is handed to success. A null response or homeId yields
                    // 0, so success runs even when no id came back.
                    success(it?.response?.homeId ?: 0)
                }, {
                    failure(it)
                })
        }
    }

    override fun getPreImageList(
        success: (List<String>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        // Only the common parameters are sent, as a parameter map rather than a body.
        ParameterUtils.createParamMap(mapOf<String, String>()).let {
            return homeApi.getPreImageList(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    success(it?.response?.preImageList ?: listOf())
                }, {
                    failure(it)
                })
        }

    }

    override fun deleteHome(
        homeId: String,
        success: (isSuccess: Boolean) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf("homeId" to homeId).let {
            return homeApi.deleteHome(ParameterUtils.createParamBody(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoggerUtil.e("deleteHome result: $it")
                    // Success gets true only when resultCode is 0. A null response or any other
                    // code gives false, while failure is left for errors from the stream itself.
                    success(it?.response?.resultCode == 0)
                }, {
                    LoggerUtil.e("deleteHome result fail: $it")
                    failure(it)
                })
        }
    }

    override fun getHomeList(
        success: (homeList: List<Home>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        ParameterUtils.createParamMap(mapOf<String, String>()).let {
            return homeApi.getHomeList(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoggerUtil.e("getHomeList success:$it")
                    // error code 10014 signals an expired token
                    if (it?.response?.errorCode.toString() == "10014") {
                        // When this branch runs, only the event is posted and neither success nor
                        // failure is called. Because errorCode is turned into a string, a null
                        // code becomes "null", does not match, and falls through to success.
                        EventBus.getDefault().post(TokenTimeOutEvent())
                    } else {
                        // A missing list arrives as an empty list, so callers cannot tell "no
                        // homes" apart from a reply without a list.
                        success(it?.response?.homeList ?: listOf())
                    }

                }, {
                    failure(it)
                    // Failure runs before the log line.
                    LoggerUtil.e("getHomeList fail:$it")
                })
        }
    }

    override fun getFloorList(
        homeId: String,
        success: (floorList: ArrayList<Floor>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf("homeId" to homeId).let {
            // The homeId goes into a parameter map, not a body, the same way getRoomList and
            // getHomeMemberList send their ids.
            return homeApi.getFloorList(ParameterUtils.createParamMap(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoggerUtil.e("getFloorList result: $it")
                    // The fallback is an ArrayList because the callback type requires one, not
                    // just a List.
                    success(it?.response?.floorList ?: ArrayList())
                }, {
                    LoggerUtil.e("getFloorList result fail: $it")
                    failure(it)
                })
        }
    }

    override fun saveFloorInfo(
        floorId: String,
        floorName: String,
        floorDesc: String,
        homeId: String,
        floorType: String,
        success: (Int) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf(
            "floorId" to floorId,
            "floorName" to floorName,
            "floorDesc" to floorDesc,
            "homeId" to homeId,
            "floorType" to floorType
        ).let {
            // All five fields go out as strings in one body. floorId, floorType and the other
            // values are passed through unchanged.
            return homeApi.saveFloorInfo(ParameterUtils.createParamBody(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoggerUtil.e("saveFloorInfo result: ${it.response.resultCode}")
                    // Success carries resultCode when it is 0 and errorCode otherwise, so callers
                    // compare the value with 0. For example, resultCode 1 with errorCode 5
                    // delivers 5.
                    success(
                        if (it?.response?.resultCode == 0)
                            it.response.resultCode
                        else it.response.errorCode
                    )
                }, {
                    LoggerUtil.e("saveFloorInfo result fail: $it")
                    failure(it)
                })
        }
    }

    override fun deleteFloorInfo(
        floorId: String,
        success: (isSuccess: Boolean) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        // Uses the same rule as deleteHome: true only for resultCode 0.
        mapOf("floorId" to floorId).let {
            return homeApi.deleteFloor(ParameterUtils.createParamBody(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoggerUtil.e("deleteHome result: $it")
                    success(it?.response?.resultCode == 0)
                }, {
                    LoggerUtil.e("deleteHome result fail: $it")
                    failure(it)
                })
        }
    }

    override fun saveRoomInfo(
        roomId: String,
        roomName: String,
        roomDesc: String,
        defaultRoom: String,
        floorId: String,
        success: (resultCode: Int) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf(
            "roomId" to roomId,
            "roomName" to roomName,
            "roomDesc" to roomDesc,
            "defaultRoom" to defaultRoom,
            "floorId" to floorId
        ).let {
            // defaultRoom is sent as a string, like every other field in this body.
            return homeApi.saveRoomInfo(ParameterUtils.createParamBody(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoggerUtil.e("saveHome result: $it")
                    // Uses the same rule as saveFloorInfo: 0 on resultCode 0, otherwise the
                    // server's errorCode.
                    success(
                        if (it?.response?.resultCode == 0)
                            it.response.resultCode
                        else it.response.errorCode
                    )
                }, {
                    LoggerUtil.e("saveHome result fail: $it")
                    failure(it)
                })
        }
    }

    override fun saveRoomInfoList(
        roomList: ArrayList<Room>,
        homeId: String,
        floorCount: String,
        roomCount: String,
        success: (HiResponse) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf(
            "homeId" to homeId,
            "floorCount" to floorCount,
            "roomCount" to roomCount
        ).let {
            // The room list is turned into JSON by Gson and parsed back into a JSONArray. This
            // lets createParamBodySpec nest it under "roomList" as an array rather than as a
            // quoted string. The counts go in as ordinary string parameters.
            val spec =
                mapOf("roomList" to JSONArray(Gson().toJson(roomList)))
            ParameterUtils.createParamBodySpec(it, spec = spec).let { params ->
                return homeApi.saveRoomInfoList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The whole response is handed over unchecked, so the caller must read the
                        // result codes itself.
                        success(it.response)
                    }, {
                        failure(it)
                    })
            }
        }


    }

    override fun deleteRoom(
        roomId: String,
        success: (deleteStatus: Boolean) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf("roomId" to roomId).let {
            return homeApi.deleteRoom(ParameterUtils.createParamBody(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // True only for resultCode 0. No logging is done on either path here.
                    success(it?.response?.resultCode == 0)
                }, {
                    failure(it)
                })
        }
    }

    override fun getRoomList(
        floorId: String,
        success: (roomList: List<Room>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf("floorId" to floorId).let {
            return homeApi.getRoomList(ParameterUtils.createParamMap(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success runs before the log line. An absent list arrives as an empty
                    // ArrayList.
                    success(it?.response?.roomList ?: ArrayList())
                    LoggerUtil.e("getRoomList success: $it")
                }, {
                    LoggerUtil.e("getRoomList fail: $it")
                    failure(it)
                })
        }
    }

    override fun customerJoinHome(
        homeId: String,
        memberId: String,
        success: (success: Boolean) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        // If building the body throws JSONException, the request is still sent, using a body built
        // with no homeId or memberId. Its outcome then comes back through the normal callbacks.
        val params = try {
            mapOf("homeId" to homeId, "memberId" to memberId).let {
                ParameterUtils.createParamBodySpec(params = it)
            }
        } catch (e: JSONException) {
            ParameterUtils.createParamBodySpec()
        }
        return homeApi.customerJoinHome(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("customerJoinHome: $it")
                // True only for resultCode 0.
                success(it?.response?.resultCode == 0)
            }, {
                LoggerUtil.e("customerJoinHome: $it")
                failure(it)
            })
    }

    override fun getHomeMemberList(
        homeId: String,
        success: (List<Member>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        mapOf("homeId" to homeId).let {
            return homeApi.getHomeMemberList(ParameterUtils.createParamMap(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An absent member list arrives as an empty list.
                    success(it?.response?.memberList ?: listOf())
                }, {
                    failure(it)
                })
        }
    }

    override fun deleteHomeMember(
        homeId: String,
        memberId: String,
        success: (deleteStatus: Boolean) -> Unit,
        failure: (error: Throwable) -> Unit
    ): Disposable {
        // Uses the same JSONException fallback as customerJoinHome: the call goes out with a body
        // that lacks both ids.
        val params = try {
            mapOf("homeId" to homeId, "memberId" to memberId).let {
                ParameterUtils.createParamBodySpec(params = it)
            }
        } catch (e: JSONException) {
            ParameterUtils.createParamBodySpec()
        }
        return homeApi.deleteHomeMember(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // True only for resultCode 0.
                success(it?.response?.resultCode == 0)
            }, {
                failure(it)
            })
    }

    override fun moveHomePermission(
            homeId: String,
            memberId: String,
            success: (moveStatus: Boolean) -> Unit,
            failure: (error: Throwable) -> Unit
    ): Disposable {
        // The body is built the same way as in customerJoinHome, including the fallback to a body
        // with no ids.
        val params = try {
            mapOf("homeId" to homeId, "memberId" to memberId).let {
                ParameterUtils.createParamBodySpec(params = it)
            }
        } catch (e: JSONException) {
            ParameterUtils.createParamBodySpec()
        }
        // Sends the same homeId and memberId body as confirmMoveHomePermission, but through
        // homeApi.moveHomePermisstion.
        return homeApi.moveHomePermisstion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // True only for resultCode 0.
                    success(it?.response?.resultCode == 0)
                }, {
                    failure(it)
                })
    }

    override fun confirmMoveHomePermission(
            homeId: String,
            memberId: String,
            success: (moveStatus: Boolean) -> Unit,
            failure: (error: Throwable) -> Unit
    ): Disposable {
        // Uses the same JSONException fallback as in moveHomePermission.
        val params = try {
            mapOf("homeId" to homeId, "memberId" to memberId).let {
                ParameterUtils.createParamBodySpec(params = it)
            }
        } catch (e: JSONException) {
            ParameterUtils.createParamBodySpec()
        }
        // Sent to its own endpoint, separate from moveHomePermisstion. The success value follows
        // the same resultCode 0 rule.
        return homeApi.confirmMoveHomePermission(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    success(it?.response?.resultCode == 0)
                }, {
                    failure(it)
                })
    }

}

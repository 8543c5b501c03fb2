/*
 * Offers home, floor, room, member and image operations as callback calls rather than streams.
 * Each method starts one request, passes its result to the success lambda or an error to the
 * failure lambda, and returns a Disposable that cancels the pending work when disposed.
 * Identifiers go in as strings, yet the save methods report the stored id back as an Int. The
 * delete, transfer and join methods reduce the reply to a Boolean. Read methods hand back plain
 * model lists, while saveRoomInfoList passes on the whole HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.home

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room

import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList

/**
 * The floor and room counts for saveRoomInfoList are strings, so callers must format the numbers
 * themselves. A caller that can go away before a request finishes, such as a screen that closes,
 * should dispose the returned Disposable so that neither lambda runs after that point.
 */
interface IHomeService {
    //获取家列表
    fun getHomeList(success: (List<Home>) -> Unit,
                        failure: (Throwable) -> Unit): Disposable

    //根据家ID，获取家关联的所有成员
    fun getHomeMemberList(homeId: String,
                          success: (List<Member>) -> Unit,failure: (Throwable) -> Unit): Disposable

    //获取家关联的所有楼层
    fun getFloorList(homeId: String,success: (ArrayList<Floor>) -> Unit,failure: (Throwable) -> Unit): Disposable

    //获取楼层关联的所有房间
    fun getRoomList(floorId: String,success: (List<Room>) -> Unit,failure: (Throwable) -> Unit): Disposable

    //获取预置图片列表
    fun getPreImageList(success: (List<String>) -> Unit,failure: (Throwable) -> Unit): Disposable

    //删除家成员
    fun deleteHomeMember(homeId: String,memberId: String,success: (Boolean) -> Unit,failure: (Throwable) -> Unit): Disposable

    //删除家
    fun deleteHome(homeId: String,success: (Boolean) -> Unit,failure: (Throwable) -> Unit): Disposable

    //保存家信息
    fun saveHomeInfo(homeId: String,
                 homeName:String,
                 homeImageUrl: String,
                 homeDesc: String,
                 success: (homeId: Int) -> Unit,
                 failure: (Throwable) -> Unit): Disposable

    //保存楼层信息
    fun saveFloorInfo(floorId:String,
                  floorName:String,
                  floorDesc: String,
                  homeId: String,
                  floorType: String,
                  success: (floorId: Int) -> Unit,
                  failure: (Throwable) -> Unit): Disposable

    //保存房间信息
    fun saveRoomInfo(roomId:String,
                  roomName:String,
                  roomDesc: String,
                  defaultRoom: String,
                  floorId: String,
                  success: (roomId: Int) -> Unit,
                  failure: (Throwable) -> Unit): Disposable

    //保存楼层房间列表
    fun saveRoomInfoList(roomList: ArrayList<Room>,
                     roomId: String,
                     floorCount:String,
                     roomCount:String,
                      success: (response:HiResponse) -> Unit,
                      failure: (Throwable) -> Unit): Disposable

    //删除楼层
    fun deleteFloorInfo(floorId: String,
                       success: (Boolean) -> Unit,
                       failure: (Throwable) -> Unit): Disposable

    //删除房间
    fun deleteRoom(roomId: String,success: (Boolean) -> Unit,failure: (Throwable) -> Unit): Disposable

    //上传图片
    fun uploadGroupImage(file: File, success: (String) -> Unit, failure: (Throwable) -> Unit): Disposable

    //转让家
    fun moveHomePermission(homeId:String,
        memberId: String,success: (Boolean) -> Unit,failure: (Throwable) -> Unit): Disposable
    //确认转让家
    fun confirmMoveHomePermission(homeId:String,
                           memberId: String,success: (Boolean) -> Unit,failure: (Throwable) -> Unit): Disposable
    //新家成员确认
    fun customerJoinHome(homeId: String,
                                 memberId: String,success: (Boolean) -> Unit,
                         failure:(Throwable) -> Unit):Disposable

}

/*
 * Each extension maps one RoomViewModel request to the task or body function that performs it,
 * passing its arguments on in that callee's own parameter order.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room

/**
 * RoomViewModel's loaders: each runs its task, whose success and failure handlers post to the
 * LiveData named here.
 */
internal fun RoomViewModel.loadAppPolicyInfo(
    liveData: MutableLiveData<AppPolicyResponse>, version: String, appId: String, appOs: String, appLanguage: String
) = AppPolicyInfoTask(this, version, appId, appOs, appLanguage).run()

/**
 * deviceType goes on to GetAllDataTask; this call takes no loading flag, unlike loadAllDataShow.
 */
internal fun RoomViewModel.loadAllData(liveData: MutableLiveData<RoomDeviceResponse>, homeId: String, deviceType: String) =
    GetAllDataTask(this, homeId, deviceType).run()

/**
 * GetAllDataSecondTask first sets the loading status from isShow, then asks for the device list of
 * homeId with "0" in each of the three other id slots.
 */
internal fun RoomViewModel.loadAllDataShow(liveData: MutableLiveData<RoomDeviceResponse>, isShow: Boolean, homeId: String) =
    GetAllDataSecondTask(this, isShow, homeId).run()

internal fun RoomViewModel.loadCustomList(
    liveData: MutableLiveData<List<CustomerInfo>>, homeId: String, floorId: String, roomId: String
) = CustomListTask(this, homeId, floorId, roomId).run()

internal fun RoomViewModel.loadFloorList(liveData: MutableLiveData<ArrayList<Floor>>, homeId: String) =
    FloorListTask(this, homeId).run()

internal fun RoomViewModel.loadFloorListWithLoading(
    liveData: MutableLiveData<ArrayList<Floor>>, isShowLoading: Boolean, homeId: String
) = FloorListWithLoadingTask(this, isShowLoading, homeId).run()

/**
 * Here, and in saveRoom and saveRoomList, a body function is called directly instead of a task's
 * run.
 */
internal fun RoomViewModel.loadRoomList(liveData: MutableLiveData<List<Room>>, isShowLoading: Boolean, floorId: String) =
    getRoomListBody(this, isShowLoading, floorId)

/**
 * Floor and room ids are Strings here, while removeDeviceFromRoom below takes them as Ints.
 */
internal fun RoomViewModel.loadDeviceList(
    liveData: MutableLiveData<RoomDeviceResponse>, homeId: String, floorId: String, roomId: String
) = DeviceListTask(this, homeId, floorId, roomId).run()

internal fun RoomViewModel.deleteFloor(liveData: MutableLiveData<Boolean>, floorId: String) =
    DeleteFloorInfoTask(this, floorId).run()

/**
 * roomId, roomName, roomDesc, defaultRoom and floorId reach saveRoomInfoBody in this same order;
 * keep the two in step if either signature changes.
 */
internal fun RoomViewModel.saveRoom(
    liveData: MutableLiveData<Int>, roomId: String, roomName: String, roomDesc: String, defaultRoom: String, floorId: String
) = saveRoomInfoBody(this, roomId, roomName, roomDesc, defaultRoom, floorId)

internal fun RoomViewModel.saveRoomList(
    liveData: MutableLiveData<HiResponse>, roomList: ArrayList<Room>, homeId: String, floorCount: String, roomCount: String
) = saveRoomInfoListBody(this, roomList, homeId, floorCount, roomCount)

internal fun RoomViewModel.removeRoom(liveData: MutableLiveData<Boolean>, roomId: String) =
    DeleteRoomTask(this, roomId).run()

/**
 * All ids here are Ints, unlike the String ids of the other loaders, so a caller that holds string
 * ids has to convert them before calling.
 */
internal fun RoomViewModel.removeDeviceFromRoom(
    liveData: MutableLiveData<Boolean>, bindId: ArrayList<Int>, floorId: Int, roomId: Int, homeId: Int
) = DeleteDeviceFromRoomTask(this, bindId, floorId, roomId, homeId).run()

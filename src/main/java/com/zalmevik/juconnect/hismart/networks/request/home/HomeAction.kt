package com.zalmevik.juconnect.hismart.networks.request.home

/**
 * 家模块接口路径
 */
//获取家列表
const val GET_HOME_LIST = "/himit-lgs/get_home_list"
//获取家成员列表
const val GET_HOME_MEMBER_LIST = "/himit-lgs/get_home_member_list"
//删除家成员
const val DELETE_HOME_MEMBER = "/himit-lgs/delete_home_member"
//删除家
const val DELETE_HOME = "/himit-lgs/delete_home"
//保存家信息
const val SAVE_HOME_INFO = "/himit-lgs/save_home_info"
//获取楼层列表
const val GET_FLOOR_LIST = "/himit-lgs/get_floor_list"
//保存楼层信息
const val SAVE_FLOOR_INFO = "/himit-lgs/save_floor_info"
//获取房间列表
const val GET_ROOM_LIST = "/himit-lgs/get_room_list"
//删除楼层
const val DELETE_FLOOR_INFO = "/himit-lgs/delete_floor_info"
//保存房间信息
const val SAVE_ROOM_INFO = "/himit-lgs/save_room_info"
//保存楼层房间列表
const val SAVE_ROOM_INFO_LIST = "/himit-lgs/save_floor_room_list"
//删除房间
const val DELETE_ROOM = "/himit-lgs/delete_room"

//获取预置图片列表
const val GET_PRE_IMAGE_LIST = "/himit-lgs/get_pre_image_list"
//上传图片
const val UPLOAD_GROUP_IMAGE = "/himit-lgs/upload"
//转让家
const val MOVE_HOME_PERMISSION = "/himit-lgs/move_home_permission"
//确认转让家
const val CONFIRM_MOVE_HOME_PERMISSION = "/himit-lgs/confirm_move_home_permission"
//接受成为新家成员
const val CUSTOMER_JOIN_HOME = "/himit-lgs/customer_join_home"

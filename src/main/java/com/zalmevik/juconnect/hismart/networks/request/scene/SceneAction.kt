package com.zalmevik.juconnect.hismart.networks.request.scene

// 获取新的离开模式配置信息
const val GET_ROTATION_MSG = "/himit-scene/rotationMsg"
// 获取默认的场景名字/场景图标以及离开模式多个默认名字/默认图标
const val GET_DEFAULT_SCENE_ICON = "/himit-scene/get_default_scene_icon"
//获取该组下的所有场景
const val GET_SCENE = "/himit-scene/get_scenes"
//创建场景
const val ADD_SCENE = "/himit-scene/regular_scene"
//修改场景
const val UPDATE_SCENE = "/himit-scene/update_scene"
//删除场景
const val DELETE_SCENE = "/himit-scene/delete_scene"
//执行场景
const val EXE_SCENE = "/himit-scene/exe_scene"
//启动/停用场景
const val OPEN_CLOSE_SCENE = "/himit-scene/openOrClose_scene"
// 检查wifi是否绑定场景
const val CHECK_REGULAR_SCENE = "/himit-scene/check_regular"
//清除场景
const val UNBOUND_SCENE = "/himit-scene/unbound"

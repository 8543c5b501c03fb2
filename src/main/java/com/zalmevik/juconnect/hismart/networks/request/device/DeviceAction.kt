/*
 * Collects the relative endpoint paths that DeviceApi and DeviceControlApi pass to Retrofit's @GET
 * and @POST annotations, grouped by backend prefix: himit-dms for members, rooms and devices,
 * himit-app-svc for energy data, and himit-dshd for live device state. Each path starts with a
 * slash, so Retrofit resolves it against the host root of the base URL and drops any path segments
 * the base URL carries.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

// 获取所有的 用户信息
const val GET_ALL_MEMBER_LIST = "/himit-dms/get_all_member_list"
const val GET_CUSTOMER_DEVICE_LIST_INFO = "/himit-dms/get_customer_device_list_info"
const val GET_ROOM_DEVICE_LIST_INFO = "/himit-dms/get_room_device_list_info"
const val GET_OWN_ROOM_CUSTOMER_LIST = "/himit-dms/get_own_room_customer_list"
const val GET_MEMBER_CONTROL_DEVICE = "/himit-dms/get_member_control_device"
/**
 * Same path as GET_MEMBER_CONTROL_DEVICE, so both calls reach one endpoint and differ only in the
 * response type they parse.
 */
const val GET_ALL_MEMBER_CONTROL_DEVICE = "/himit-dms/get_member_control_device"
const val ADD_MEMBER_CONTROL_DEVICE = "/himit-dms/add_member_control_device"
const val DELETE_MEMBER_CONTROL_ROOM = "/himit-dms/delete_member_control_room"
const val DELETE_DEVICE_FROM_ROOM = "/himit-dms/delete_device_from_room"
const val GET_HMT_ATTR_INFO = "/himit-dms/get_hmt_attr_info"
const val SET_COMMON_USED_DEVICE = "/himit-dms/set_common_used_device"

const val GET_COMMON_USED_DEVICE= "/himit-dms/get_common_used_device"
const val GET_HMT_OUTER_INNER_RELATION = "/himit-dms/get_hmt_outer_inner_relation"
const val GET_HMT_SUBDEVICE_LIST_INFO = "/himit-dms/get_hmt_subdevice_list_info"
const val SAVE_BIND_RELATION = "/himit-dms/save_bind_relation"
const val DELETE_HMT_DEVICE = "/himit-dms/delete_hmt_device"
const val UPDATE_HMT_ATTR_INFO = "/himit-dms/update_hmt_attr_info"
const val SEARCH_SUBDEVICE = "/himit-dms/search_subdevice"
const val GET_SEARCH_SUBDEVICE_PERCENT = "/himit-dms/search_subdevice_percent"
const val ADD_SUB_BIND_RELATION = "/himit-dms/add_sub_bind_relation"
const val GET_HOME_CONTROL_INFO = "/himit-dms/get_home_control_info"

const val GET_HOME_OUTER_INFO = "/himit-dms/get_home_outer_info"

const val GET_COMMON_USED_DEVICE_INFO = "/himit-dms/get_common_used_device_info"

/**
 * Shared by a GET query call and a POST body call in DeviceApi.
 */
const val GET_HOME_CONSUMPTION_INFO = "/himit-app-svc/energy/consumption_factor"

const val GET_POWER_CONSUMPTION_INFO = "/himit-app-svc/electricity/power_consumption"

/**
 * Used by DeviceControlApi only.
 */
const val DEVICE_ONLINE_GET = "/himit-dshd/getDeviceOnline"
const val DEVICE_PROPERTY_GET = "/himit-dshd/getDeviceProperty"
const val DEVICE_PROPERTY_SET = "/himit-dshd/setDeviceProperty"
const val APP_ELECTRICITY_CURVE_DATA = "/himit-app-svc/energy/app_electricity_curve_data"//用电量

/*
 * Stand-in for the app's cloud: the device endpoints (device lists, favourites, and the
 * interactive getDeviceProperty / setDeviceProperty / getDeviceOnline calls that reach the units),
 * each answered from CloudState.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

object DeviceRoutes {

    /** Flags of which a unit holds one at a time: setting one to "1" clears the others. */
    private val modeFlags = listOf("modeRefrigeration", "modeHeating", "modeAutomatic", "modeDeHumidification", "modeSupplyAir")
    private val fanFlags = listOf("setAutomatic", "setHighWind", "setMediumWind", "setLowWind", "setSuperHighWind",
        "setQuietSound", "setMediumLowWind")

    fun install(cloud: CloudServer) {
        val s = cloud.state

        cloud.route("/himit-dms/get_customer_device_list_info") { call ->
            val home = myHome(s, call, call.param("homeId"))
            val controllers = s.controllers.filter { it.homeId == home.id }
            // deviceType "1" asks for the controllers only, "0" for everything.
            val devices = if (call.param("deviceType") == "1") emptyList() else s.devices.filter { it.homeId == home.id && it.bound }
            fun units(type: Int) = devices.filter { it.deviceType == type }
            JSONObject()
                .put("himitInfoList", JSONArray(controllers.map {
                    JSONObject().put("wifiId", it.wifiId).put("deviceNickName", it.nickName).put("onLineStatus", if (it.online) 1 else 0)
                }))
                .put("airconInfoList", JSONArray(units(1).map { unit(it) }))
                .put("airPumpInfoList", JSONArray(units(2).map { unit(it) }))
                .put("atwInfoList", JSONArray(units(3).map { unit(it) }))
                .put("himitNum", controllers.size)
                .put("airconNum", units(1).size)
                .put("airPumpNum", units(2).size)
                .put("atwNum", units(3).size)
                .put("isShow", if (s.energy.systems.any { it.controller.homeId == home.id }) 1 else 0)
        }

        cloud.route("/himit-dms/get_common_used_device_info") { call ->
            JSONObject().put("commonUsed", if (byBindId(s, call).commonUsed) 1 else 0)
        }

        cloud.route("/himit-dms/set_common_used_device") { call ->
            val device = byBindId(s, call)
            device.commonUsed = when (call.param("commonUsedFlag")) {
                "1" -> true
                "0" -> false
                else -> throw CloudError(600402, "commonUsedFlag must be 0 or 1")
            }
            JSONObject()
        }

        cloud.route("/himit-dms/get_common_used_device") { call ->
            val home = myHome(s, call, call.param("homeId"))
            val used = s.devices.filter { it.homeId == home.id && it.bound && it.commonUsed }
            JSONObject().put("rows", JSONArray()).put("start", 0).put("limit", used.size).put("total", used.size)
                .put("usedDeviceInfoList", JSONArray(used.map {
                    unit(it).put("deviceType", it.deviceType).put("deviceImgId", it.imgId)
                        .put("deviceStatus", if (it.status["Y_K_Q_control"]?.toString() == "1") 1 else 0)
                }))
        }

        cloud.route("/himit-dshd/getDeviceProperty") { call ->
            val list = call.body.optJSONArray("deviceList") ?: JSONArray()
            JSONObject().put("devicesProperties", JSONArray(ids(list).mapNotNull { (wifiId, deviceId) ->
                mine(s, call).firstOrNull { it.wifiId == wifiId && it.deviceId == deviceId }
            }.map {
                JSONObject().put("deviceId", it.deviceId).put("wifiId", it.wifiId)
                    .put("functions", JSONObject(it.functions as Map<*, *>))
                    .put("status", JSONObject(it.status as Map<*, *>))
            }))
        }

        cloud.route("/himit-dshd/getDeviceOnline") { call ->
            val list = call.body.optJSONArray("devices") ?: JSONArray()
            JSONObject().put("devicesOnlineStatus", JSONArray(ids(list).mapNotNull { (wifiId, deviceId) ->
                mine(s, call).firstOrNull { it.wifiId == wifiId && it.deviceId == deviceId }
            }.map {
                JSONObject().put("deviceId", it.deviceId).put("wifId", it.wifiId)
                    .put("onlineStatus", JSONArray().put(if (it.online) "CONNECTED" else "OFFLINE"))
            }))
        }

        // A command: each property becomes the unit's stored status, as later reads report it.
        cloud.route("/himit-dshd/setDeviceProperty") { call ->
            val device = mine(s, call).firstOrNull { it.wifiId == call.param("wifiId") && it.deviceId == call.param("deviceId") }
                ?: throw CloudError(400001, "no such device")
            if (!device.online) throw CloudError(400003, "device is offline")
            val properties = call.body.optJSONArray("properties") ?: JSONArray()
            for (i in 0 until properties.length()) {
                val cmd = properties.getJSONObject(i)
                val type = cmd.getString("cmdType")
                val value = cmd.get("cmdValue").toString()
                for (group in listOf(modeFlags, fanFlags)) {
                    if (type in group && value == "1") group.forEach { device.status[it] = "0" }
                }
                device.status[type] = value
            }
            JSONObject()
        }
    }

    /** A bound unit as the device lists show it (HimitDeviceInfo). */
    private fun unit(d: Device): JSONObject = JSONObject()
        .put("bindId", d.bindId).put("wifiId", d.wifiId).put("deviceId", d.deviceId)
        .put("deviceNickName", d.nickName).put("homeId", d.homeId).put("floorId", d.floorId)
        .put("roomId", d.roomId).put("onLineStatus", if (d.online) 1 else 2)

    /** The home the caller belongs to; 300001 for any other. */
    private fun myHome(s: CloudState, call: Call, homeId: String): Home {
        val me = s.caller(call)
        val home = s.home(homeId.toIntOrNull() ?: -1)
        if (!home.members.containsKey(me.customerId)) throw CloudError(300001, "not a member of this home")
        return home
    }

    /** The units in the caller's homes. */
    private fun mine(s: CloudState, call: Call): List<Device> {
        val me = s.caller(call)
        val homes = s.homes.filter { it.members.containsKey(me.customerId) }.map { it.id }
        return s.devices.filter { it.homeId in homes }
    }

    private fun byBindId(s: CloudState, call: Call): Device =
        mine(s, call).firstOrNull { it.bindId.toString() == call.param("bindId") && it.bound }
            ?: throw CloudError(300001, "There is no device bind relationship in home.")

    private fun ids(list: JSONArray): List<Pair<String, String>> = (0 until list.length()).map {
        val o = list.getJSONObject(it)
        o.optString("wifiId") to o.optString("deviceId")
    }
}

/*
 * Stand-in for the app's cloud: the provisioning endpoints (binding Hi-Mit controllers, the Wi-Fi
 * setting check, the search for their indoor units, unit setup, attributes, firmware, outdoor and
 * indoor relations, removal), each answered from CloudState. Also the one call a controller makes
 * itself: reporting the ticket of its Wi-Fi setting once it is on the router.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

/** An outdoor unit (a system) wired to a controller, with its electricity meter if it has one. */
class Outdoor(val id: Int, val systemNum: Int, var name: String, var meterName: String? = null) {
    var meterOnline = true
}

/** An indoor unit on a controller's bus: its type (as Device.deviceType), system and address. */
class Indoor(val deviceType: Int, val systemNum: Int, val addressNum: Int)

/**
 * A controller as the factory registered it: the verification code printed on it and the units
 * wired to it, which a unit search finds.
 */
class Product(val wifiId: String, val verifyCode: String, val devType: String = "1") {
    val outdoors = ArrayList<Outdoor>()
    val indoors = ArrayList<Indoor>()
    /** The ticket of the Wi-Fi setting it last reported from the router, if any. */
    var ticket: String? = null
    /** Progress of its unit search in percent; 100 when none is running. */
    var searchPercent = 100
}

/** A firmware release on offer; sn is what confirms the upgrade to it. */
class Firmware(val version: String, val description: String, val sn: Int)

/** The controllers the factory registered, and the newest firmware for their Wi-Fi module and MCU. */
class ProvisioningState {
    val products = ArrayList<Product>()
    var wifiFirmware: Firmware? = null
    var mcuFirmware: Firmware? = null

    fun reset() {
        products.clear()
        wifiFirmware = null
        mcuFirmware = null
    }

    fun product(wifiId: String): Product? = products.firstOrNull { it.wifiId == wifiId }
}

object ProvisioningRoutes {

    /** Each poll of a running unit search advances it by this much. */
    private const val SEARCH_STEP = 50

    fun install(cloud: CloudServer) {
        val s = cloud.state
        val p = s.provisioning

        // Called by the controller, not the app: it is on the router with the setting of this ticket.
        cloud.route("/himit-dms/device/report_wifi_config") { call ->
            val product = p.product(call.param("wifiId")) ?: throw CloudError(400001, "device not in warehouse")
            product.ticket = call.param("ticket")
            JSONObject()
        }

        // Answers once the controller reported the app's ticket; 400004 means not yet.
        cloud.route("/himit-dms/get_wifi_config") { call ->
            val product = p.product(call.param("wifiId"))
            if (product == null || product.ticket.isNullOrEmpty() || product.ticket != call.param("ticket")) {
                throw CloudError(400004, "the device has not reported yet")
            }
            JSONObject().put("data", product.wifiId).put("createTime", "")
        }

        // isManualAdd "1" (Wi-Fi id and code) needs the printed code. The controller then
        // searches its units.
        cloud.route("/himit-dms/save_bind_relation") { call ->
            val home = myHome(s, call, call.param("homeId"))
            val wifiId = call.param("wifiId")
            val product = p.product(wifiId) ?: throw CloudError(400001, "device not in warehouse")
            val bound = s.controllers.firstOrNull { it.wifiId == wifiId }
            if (bound != null && bound.homeId != home.id) throw CloudError(400002, "device is bound to another home")
            if (call.param("isManualAdd") == "1" && call.param("verifyCode") != product.verifyCode) {
                throw CloudError(300001, "wrong verification code")
            }
            if (bound == null) s.controllers.add(Controller(wifiId, home.id, call.param("deviceNickName")))
            product.searchPercent = 0
            JSONObject()
        }

        cloud.route("/himit-dms/search_subdevice") { call ->
            val c = myController(s, call)
            p.product(c.wifiId)?.searchPercent = 0
            JSONObject()
        }

        // A running search advances with each poll; at 100 its units join the home, not yet
        // configured (bound false).
        cloud.route("/himit-dms/search_subdevice_percent") { call ->
            val c = myController(s, call)
            val product = p.product(c.wifiId)
            if (product != null && product.searchPercent < 100) {
                product.searchPercent = minOf(100, product.searchPercent + SEARCH_STEP)
                if (product.searchPercent == 100) found(s, c, product)
            }
            JSONObject().put("percent", (product?.searchPercent ?: 100).toString())
        }

        // bindFlag "1" lists the configured units, "2" those not yet configured, else all.
        cloud.route("/himit-dms/get_hmt_subdevice_list_info") { call ->
            val c = myController(s, call)
            val units = units(s, c).filter {
                when (call.param("bindFlag")) {
                    "1" -> it.bound
                    "2" -> !it.bound
                    else -> true
                }
            }
            JSONObject().put("subDeviceList", JSONArray(units.map { subDevice(s, it) }))
                .put("systemDevInfoList", JSONArray(outdoors(p, c, units).map { o ->
                    JSONObject().put("outerSysNum", o.systemNum)
                        .put("innerDeviceCount", units.count { it.systemNum == o.systemNum })
                        .put("meterSysNum", if (o.meterName != null) o.systemNum else -1)
                }))
        }

        // Names a unit and puts it in a room of the home, with its picture.
        cloud.route("/himit-dms/add_sub_bind_relation") { call ->
            val home = myHome(s, call, call.param("homeId"))
            val unit = s.devices.firstOrNull { it.bindId.toString() == call.param("bindId") && it.homeId == home.id }
                ?: throw CloudError(300001, "There is no device bind relationship in home.")
            val floor = s.floors.firstOrNull { it.id.toString() == call.param("floorId") && it.homeId == home.id }
                ?: throw CloudError(300001, "no such floor")
            val room = s.rooms.firstOrNull { it.id.toString() == call.param("roomId") && it.floorId == floor.id }
                ?: throw CloudError(300001, "no such room")
            unit.nickName = call.param("deviceNickName")
            unit.floorId = floor.id
            unit.roomId = room.id
            unit.imgId = call.param("deviceImgId").toIntOrNull() ?: 0
            unit.bound = true
            JSONObject()
        }

        // Firmware versions and the units, indoor (category 1) and outdoor (2).
        cloud.route("/himit-dms/get_hmt_attr_info") { call ->
            val c = myController(s, call)
            val units = units(s, c)
            val list = units.map {
                JSONObject().put("id", it.bindId).put("name", it.nickName).put("deviceId", it.deviceId)
                    .put("systemNum", it.systemNum).put("deviceCategory", 1)
            } + outdoors(p, c, units).map {
                JSONObject().put("id", it.id).put("name", it.name).put("deviceId", "")
                    .put("systemNum", it.systemNum).put("deviceCategory", 2)
            }
            JSONObject().put("mcuVersion", c.mcuVersion).put("wifiVersion", c.wifiVersion)
                .put("attrDeviceInfoList", JSONArray(list))
        }

        // Renames an indoor unit (by bindId) or an outdoor unit of one of the caller's controllers.
        cloud.route("/himit-dms/update_hmt_attr_info") { call ->
            val id = call.param("id").toIntOrNull() ?: throw CloudError(600402, "id must be a number")
            val name = call.param("name")
            if (name.isBlank()) throw CloudError(600402, "name is empty")
            val homes = s.homes.filter { it.members.containsKey(s.caller(call).customerId) }.map { it.id }
            val mine = s.controllers.filter { it.homeId in homes }
            val unit = s.devices.firstOrNull { it.bindId == id && it.homeId in homes }
            val outdoor = mine.flatMap { p.product(it.wifiId)?.outdoors ?: emptyList<Outdoor>() }.firstOrNull { it.id == id }
            when {
                unit != null -> unit.nickName = name
                outdoor != null -> outdoor.name = name
                else -> throw CloudError(300001, "no such unit")
            }
            JSONObject()
        }

        // A newer release than the versions the app sent is offered with upgradeFlag 1.
        cloud.route("/himit-mcuota/check_wifi_device_version") { call ->
            myController(s, call)
            fun offer(installed: String, latest: Firmware?): JSONObject =
                if (latest != null && Routes.compareVersions(installed, latest.version) < 0) {
                    JSONObject().put("upgradeFlag", 1).put("lastVersion", latest.version)
                        .put("versionDescription", latest.description).put("sn", latest.sn)
                } else {
                    JSONObject().put("upgradeFlag", 0).put("lastVersion", installed)
                        .put("versionDescription", "").put("sn", 0)
                }
            JSONObject().put("wifiVersion", offer(call.param("wifiVersion"), p.wifiFirmware))
                .put("mcuVersion", offer(call.param("mcuVersion"), p.mcuFirmware))
        }

        // Installs the release with that sn on the controller.
        cloud.route("/himit-mcuota/confirm_upgrade") { call ->
            val c = myController(s, call)
            val sn = call.param("sn").toIntOrNull()
            when (sn) {
                p.wifiFirmware?.sn -> c.wifiVersion = p.wifiFirmware!!.version
                p.mcuFirmware?.sn -> c.mcuVersion = p.mcuFirmware!!.version
                else -> throw CloudError(300001, "no such release")
            }
            JSONObject()
        }

        // Per outdoor unit, its meter and the indoor units on its system.
        cloud.route("/himit-dms/get_hmt_outer_inner_relation") { call ->
            val c = myController(s, call)
            val units = units(s, c)
            JSONObject().put("hmtRelationInfos", JSONArray(outdoors(p, c, units).map { o ->
                JSONObject().put("outerName", o.name).put("meterName", o.meterName ?: "")
                    .put("systemNum", o.systemNum).put("ownMeter", o.meterName != null)
                    .put("memterStatus", if (o.meterOnline) 1 else 0)
                    .put("innerInfo", JSONArray(units.filter { it.systemNum == o.systemNum }.map {
                        JSONObject().put("bindId", it.bindId).put("wifiId", it.wifiId).put("deviceId", it.deviceId)
                            .put("deviceNickName", it.nickName).put("deviceTypeCode", it.deviceType)
                            .put("isBind", if (it.bound) 1 else 0).put("deviceImgId", it.imgId)
                            .put("floorId", it.floorId).put("roomId", it.roomId)
                    }))
            }))
        }

        // The home's administrator removes the controller; its units leave the home with it.
        cloud.route("/himit-dms/delete_hmt_device") { call ->
            val c = myController(s, call)
            if (s.home(c.homeId).members[s.caller(call).customerId] != true) {
                throw CloudError(300001, "only the administrator removes a controller")
            }
            s.devices.removeAll { it.wifiId == c.wifiId && it.homeId == c.homeId }
            s.controllers.remove(c)
            JSONObject()
        }
    }

    /** The units a search found, not yet configured, as the Device entries of the controller's home. */
    private fun found(s: CloudState, c: Controller, product: Product) {
        for (u in product.indoors) {
            val deviceId = "0-${u.deviceType}-${u.systemNum}-${u.addressNum}"
            if (s.devices.any { it.wifiId == c.wifiId && it.deviceId == deviceId }) continue
            s.devices.add(Device(s.nextId(), c.wifiId, deviceId, u.deviceType, "").apply {
                homeId = c.homeId
                systemNum = u.systemNum
                addressNum = u.addressNum
            })
        }
    }

    /** A unit as SubDeviceInfo describes it. */
    private fun subDevice(s: CloudState, d: Device): JSONObject = JSONObject()
        .put("bindId", d.bindId).put("wifiId", d.wifiId).put("deviceId", d.deviceId)
        .put("deviceNickName", d.nickName).put("deviceTypeCode", d.deviceType.toString())
        .put("isBind", if (d.bound) 1 else 0).put("type", 1)
        .put("deviceImgId", d.imgId.toString()).put("floorId", d.floorId.toString()).put("roomId", d.roomId.toString())
        .put("systemNum", d.systemNum).put("addressNum", d.addressNum)
        .put("roomName", s.rooms.firstOrNull { it.id == d.roomId }?.name ?: "")
        .put("isControl", d.status["Y_K_Q_control"]?.toString() == "1")

    private fun units(s: CloudState, c: Controller): List<Device> =
        s.devices.filter { it.wifiId == c.wifiId && it.homeId == c.homeId }

    /** The registered outdoor units, or one per system of the units when the factory named none. */
    private fun outdoors(p: ProvisioningState, c: Controller, units: List<Device>): List<Outdoor> =
        p.product(c.wifiId)?.outdoors?.takeIf { it.isNotEmpty() }
            ?: units.map { it.systemNum }.distinct().map { Outdoor(0, it, "Outdoor unit $it") }

    /** The home the caller belongs to; 300001 for any other. */
    private fun myHome(s: CloudState, call: Call, homeId: String): Home {
        val me = s.caller(call)
        val home = s.home(homeId.toIntOrNull() ?: -1)
        if (!home.members.containsKey(me.customerId)) throw CloudError(300001, "not a member of this home")
        return home
    }

    /** The controller the call names (wifiId), in a home of the caller. */
    private fun myController(s: CloudState, call: Call): Controller {
        val me = s.caller(call)
        return s.controllers.firstOrNull {
            it.wifiId == call.param("wifiId") && s.home(it.homeId).members.containsKey(me.customerId)
        } ?: throw CloudError(300001, "There is no device bind relationship in home.")
    }
}

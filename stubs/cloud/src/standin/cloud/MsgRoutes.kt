/*
 * Stand-in for the app's cloud: the message, push and repair-handling endpoints, and the messages
 * the cloud sends (kept per member until fetched, or pushed at once over MsgChannel when the
 * member's app listens).
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

object MsgRoutes {

    /** Message formats (the app's MessageFormId). */
    const val DEVICE_STATUS = 1
    const val WIFI = 2
    const val ALARM = 3
    const val SELF = 4
    const val CUSTOM = 5

    private lateinit var state: CloudState

    fun install(cloud: CloudServer) {
        val s = cloud.state
        state = s
        MsgChannel.start(s)
        // Without a token (the app service asks so) only the channel server is named.
        cloud.route("/msg/get_msg_and_channels") { call ->
            val account = s.tokens[call.param("accessToken")]
            val channels = JSONArray()
            val waiting = JSONArray()
            if (account != null) {
                channels.put(JSONObject().put("pushChannel", MsgChannel.channelOf(account)))
                account.messages.forEach { waiting.put(it) }
                account.messages.clear()
            }
            JSONObject()
                .put("pushChannels", channels)
                .put("msgList", waiting)
                .put("pushServerIp", "127.0.0.1")
                .put("pushServerPort", MsgChannel.port.toString())
                .put("hbInterval", 30)
                .put("hbFailTimes", 3)
        }
        // A token belongs to one account: registering it moves it to the caller.
        cloud.route("/push/register_devicetoken") { call ->
            val account = s.caller(call)
            val token = deviceToken(call)
            s.accounts.forEach { it.pushTokens.remove(token) }
            account.pushTokens.add(token)
            JSONObject()
        }
        cloud.route("/push/clear_devicetoken") { call ->
            s.caller(call).pushTokens.remove(deviceToken(call))
            JSONObject()
        }
        // The member named in a transfer message accepts it: they become the home's only administrator.
        cloud.route("/himit-lgs/confirm_move_home_permission") { call ->
            val account = s.caller(call)
            val home = s.home(call.param("homeId").toIntOrNull() ?: throw CloudError(100014, "homeId"))
            if (call.param("memberId") != account.customerId.toString() || account.customerId !in home.members)
                throw CloudError(300001, "not a member of this home")
            home.members.keys.toList().forEach { home.members[it] = it == account.customerId }
            JSONObject()
        }
        cloud.route("/himit-app-svc/aftersale/get_deviceFaultInfo") { call ->
            val repair = adminRepair(s, call)
            JSONObject().put("repairInfo", JSONObject()
                .put("repairId", repair.id)
                .put("homeId", repair.homeId)
                .put("memberId", repair.memberId)
                .put("repairContent", repair.content)
                .put("userName", repair.userName)
                .put("deviceNickName", repair.deviceNickName))
        }
        // The administrator handles the request with their contact form.
        cloud.route("/himit-app-svc/aftersale/app_deviceFault_admin_confirm") { call ->
            val repair = adminRepair(s, call)
            repair.status = call.param("repairStatus")
            for (key in listOf("UserName", "countryArea", "address", "email", "countryCode", "phone", "productModel", "serialNumber")) {
                repair.contact[key] = call.param(key)
            }
            JSONObject()
        }
    }

    private fun deviceToken(call: Call) = call.param("deviceToken").ifEmpty { throw CloudError(100014, "deviceToken") }

    /** The repair a call names, when the caller administers its home. */
    private fun adminRepair(s: CloudState, call: Call): Repair {
        val account = s.caller(call)
        val repair = s.repairs.firstOrNull { it.id.toString() == call.param("repairId") } ?: throw CloudError(300001, "no such repair")
        if (s.home(repair.homeId).members[account.customerId] != true) throw CloudError(300001, "not the administrator")
        return repair
    }

    /**
     * [member] asks for a repair of a device of [home]: the request is kept and each administrator
     * of the home gets a repair message (type "11") naming it.
     */
    fun repairRequest(member: Account, home: Home, deviceNickName: String, content: String): Repair {
        val repair = synchronized(state) {
            Repair(state.nextId(), home.id, member.customerId, deviceNickName, content, "${member.firstName} ${member.lastName}".trim())
                .also { state.repairs.add(it) }
        }
        val admins = synchronized(state) { state.accounts.filter { home.members[it.customerId] == true } }
        admins.forEach {
            homeMessage(it, home, "11", "Repair request", "$deviceNickName: $content", JSONObject().put("repairId", repair.id))
        }
        return repair
    }

    /** Sends [account] a message: pushed when their app listens, else kept until fetched. */
    fun send(account: Account, formatId: Int, content: JSONObject, typeCode: String = ""): JSONObject {
        val now = System.currentTimeMillis()
        val msg = JSONObject()
            .put("formatId", formatId)
            .put("content", content.toString())
            .put("startTime", now)
            .put("expireTime", now + 30L * 24 * 3600 * 1000)
            .put("msgId", synchronized(state) { state.nextId() })
            .put("msgLevel", 1)
            .put("msgTypeCode", typeCode)
        if (!MsgChannel.send(account, msg)) synchronized(state) { account.messages.add(msg) }
        return msg
    }

    /**
     * A home message (format SELF) of the app's MessageType [type] ("3" admin transfer, "11"
     * repair request, ...) with its [params].
     */
    fun homeMessage(account: Account, home: Home, type: String, title: String, text: String, params: JSONObject): JSONObject {
        val data = JSONObject()
            .put("homename", home.name)
            .put("homeid", home.id.toString())
            .put("type", type)
            .put("params", params.toString())
            .put("title", title)
            .put("text", text)
        return send(account, SELF, JSONObject().put("title", title).put("text", text).put("data", data.toString()))
    }

    /** A device fault, to each member of the device's home. */
    fun alarm(device: Device, warning: String) = membersOf(device.homeId).forEach {
        send(it, ALARM, JSONObject().put("wifiid", device.wifiId).put("deviceid", device.deviceId).put("warning", warning), "hmt_dshd_alarm")
    }

    /**
     * The device's current status, pushed to the members of its home whose app listens; not kept.
     * As the app reads it, "status" is a JSON object whose "status" is the unit's status as a JSON string.
     */
    fun deviceStatus(device: Device) = membersOf(device.homeId).forEach {
        val content = JSONObject()
            .put("status", JSONObject().put("status", JSONObject(device.status as Map<*, *>).toString()).toString())
            .put("wifiid", device.wifiId)
            .put("deviceid", device.deviceId)
            .put("properties", JSONObject(device.status as Map<*, *>))
        MsgChannel.send(it, msg(DEVICE_STATUS, content))
    }

    /** A controller went on- or offline: pushed to the members of its home whose app listens; not kept. */
    fun wifiStatus(controller: Controller) = membersOf(controller.homeId).forEach {
        MsgChannel.send(it, msg(WIFI, JSONObject().put("onlinestats", if (controller.online) 1 else 0).put("wifiid", controller.wifiId)))
    }

    private fun msg(formatId: Int, content: JSONObject): JSONObject {
        val now = System.currentTimeMillis()
        return JSONObject().put("formatId", formatId).put("content", content.toString()).put("startTime", now)
            .put("expireTime", now).put("msgId", synchronized(state) { state.nextId() }).put("msgLevel", 0).put("msgTypeCode", "")
    }

    private fun membersOf(homeId: Int): List<Account> = synchronized(state) {
        val home = state.homes.firstOrNull { it.id == homeId } ?: return emptyList()
        state.accounts.filter { it.customerId in home.members }
    }
}

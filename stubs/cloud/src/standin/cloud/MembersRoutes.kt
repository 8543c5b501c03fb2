/*
 * Stand-in for the app's cloud: homes and their members (HOME service, /himit-lgs: the home list,
 * saving, deleting and leaving homes, home pictures, adding members, handing over the
 * administrator's rights) and which rooms and devices each member may control (DEVICE service,
 * /himit-dms), answered from CloudState.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

object MembersRoutes {

    /** The most homes an account may belong to (300006 on creating, 300004 on joining) and members a home may have (300005). */
    const val MAX_HOMES = 8
    const val MAX_MEMBERS = 32

    /** The pictures the cloud offers for a home. */
    val presets = listOf("home1.png", "home2.png", "home3.png")

    /** Uploaded pictures: their names and sizes. */
    val uploads = LinkedHashMap<String, Int>()

    fun install(cloud: CloudServer) {
        val s = cloud.state

        // homeId "" makes a new home with the caller as its administrator; any other id edits it.
        cloud.route("/himit-lgs/save_home_info") { call ->
            val me = s.caller(call).customerId
            val name = call.param("homeName").trim()
            if (name.isEmpty()) throw CloudError(600402, "homeName empty")
            val home = if (call.param("homeId").isEmpty()) {
                if (s.homes.count { me in it.members } >= MAX_HOMES) throw CloudError(300006, "at most $MAX_HOMES homes")
                Home(s.nextId(), name).also { it.members[me] = true; s.homes.add(it) }
            } else {
                admin(s, call)
            }
            home.name = name
            home.imageUrl = call.param("homeImageUrl")
            home.desc = call.param("homeDesc")
            JSONObject().put("homeId", home.id)
        }

        // The home goes with its floors, rooms, controllers and devices.
        cloud.route("/himit-lgs/delete_home") { call ->
            val home = admin(s, call)
            val floors = s.floors.filter { it.homeId == home.id }.map { it.id }
            s.rooms.removeAll { it.floorId in floors }
            s.floors.removeAll { it.homeId == home.id }
            s.controllers.removeAll { it.homeId == home.id }
            s.devices.removeAll { it.homeId == home.id }
            s.homes.remove(home)
            JSONObject()
        }

        cloud.route("/himit-lgs/get_pre_image_list") { call ->
            s.caller(call)
            JSONObject().put("preImageList", JSONArray(presets.map { url(it) }))
        }

        // Multipart: the picture as part "file", the common parameters as text parts.
        cloud.route("/himit-lgs/upload") { call ->
            val parts = MineRoutes.multipart(call.raw)
            s.tokens[parts["accessToken"]?.second] ?: throw CloudError(100026, "token invalid")
            val file = parts["file"] ?: throw CloudError(600402, "file required")
            if (file.second.isEmpty()) throw CloudError(600402, "empty picture")
            val name = "upload${s.nextId()}-${file.first}"
            uploads[name] = file.second.length
            JSONObject().put("homeImgUrl", url(name))
        }

        // The administrator adds an account (customerId from get_user_info_by_email), who is told so.
        cloud.route("/himit-lgs/customer_join_home") { call ->
            val home = admin(s, call)
            val account = account(s, call.param("memberId"))
            if (account.customerId in home.members) throw CloudError(300011, "already a member")
            if (home.members.size >= MAX_MEMBERS) throw CloudError(300005, "at most $MAX_MEMBERS members")
            if (s.homes.count { account.customerId in it.members } >= MAX_HOMES) throw CloudError(300004, "member in $MAX_HOMES homes")
            join(home, account)
            JSONObject()
        }

        // A member leaves (memberId is the caller), or the administrator removes one.
        cloud.route("/himit-lgs/delete_home_member") { call ->
            val me = s.caller(call).customerId
            val home = s.home(call.param("homeId").toIntOrNull() ?: 0)
            val id = call.param("memberId").toIntOrNull() ?: 0
            if (home.members[id] != false || (id != me && home.members[me] != true)) throw CloudError(300001, "may not remove")
            home.members.remove(id)
            roomsOfHome(s, home).forEach { it.members.remove(id) }
            s.devices.filter { it.homeId == home.id }.forEach { it.members.remove(id) }
            JSONObject()
        }

        // The member is asked to take over; confirm_move_home_permission (MsgRoutes) completes it.
        cloud.route("/himit-lgs/move_home_permission") { call ->
            val home = admin(s, call)
            val account = account(s, call.param("memberId"))
            when (home.members[account.customerId]) {
                null -> throw CloudError(300001, "not a member")
                true -> throw CloudError(300012, "already the administrator")
                else -> {}
            }
            val from = s.caller(call)
            MsgRoutes.homeMessage(account, home, "3", "Administrator", "${from.firstName} ${from.lastName} hands ${home.name} over to you",
                JSONObject().put("homeId", home.id).put("memberId", account.customerId.toString()))
            JSONObject()
        }

        cloud.route("/himit-dms/get_all_member_list") { call ->
            val home = member(s, call)
            JSONObject().put("memberList", JSONArray(home.members.mapNotNull { (id, isAdmin) ->
                val account = s.accounts.firstOrNull { it.customerId == id } ?: return@mapNotNull null
                val devices = devicesOf(s, home, id)
                JSONObject().put("customerId", id.toString()).put("customerName", "${account.firstName} ${account.lastName}".trim())
                    .put("customerHeadImgUrl", account.photoUrl).put("isAdmin", if (isAdmin) 1 else 0)
                    .put("roomNum", roomsOf(s, home, id).size)
                    .put("airconDeviceNum", devices.count { it.deviceType == 1 })
                    .put("waterDeviceNum", devices.count { it.deviceType != 1 })
            }))
        }

        // The rooms the member may control, with the devices of each they may; the administrator all.
        cloud.route("/himit-dms/get_member_control_device") { call ->
            val home = member(s, call)
            val id = call.param("memberId").toIntOrNull() ?: 0
            val rooms = roomsOf(s, home, id)
            val devices = devicesOf(s, home, id)
            JSONObject().put("floorInfoList", JSONArray(s.floors.filter { f -> f.homeId == home.id && rooms.any { it.floorId == f.id } }.map { f ->
                JSONObject().put("floorId", f.id.toString()).put("floorName", f.name).put("roomInfoList", JSONArray(rooms.filter { it.floorId == f.id }.map { r ->
                    val inRoom = devices.filter { it.roomId == r.id }
                    JSONObject().put("roomId", r.id.toString()).put("floorId", f.id.toString()).put("roomName", r.name).put("roomDesc", r.desc)
                        .put("customerDeviceInfo", JSONArray(inRoom.map { d ->
                            JSONObject().put("bindId", d.bindId).put("deviceId", d.deviceId).put("deviceNickName", d.nickName)
                                .put("wifiId", d.wifiId).put("onLineStatus", if (d.online) 1 else 0).put("deviceImgId", d.imgId)
                                .put("roomId", r.id).put("homeId", home.id).put("floorId", f.id).put("deviceType", d.deviceType)
                                .put("roomDeviceTotalNum", inRoom.size).put("rooName", r.name)
                        }))
                }))
            }))
        }

        // The list is the member's whole choice: rooms and devices left out are no longer theirs.
        cloud.route("/himit-dms/add_member_control_device") { call ->
            val home = admin(s, call)
            val id = account(s, call.param("userId")).customerId
            if (home.members[id] != false) throw CloudError(300001, "not a member")
            val list = call.body.optJSONArray("controlDeviceInfoList") ?: JSONArray()
            val chosen = (0 until list.length()).map { list.getJSONObject(it) }
            roomsOfHome(s, home).forEach { it.members.remove(id) }
            s.devices.filter { it.homeId == home.id }.forEach { it.members.remove(id) }
            for (entry in chosen) {
                val room = roomsOfHome(s, home).firstOrNull { it.id.toString() == entry.optString("roomId") }
                    ?: throw CloudError(300001, "no such room")
                room.members.add(id)
                val bindIds = entry.optJSONArray("deviceInfo") ?: JSONArray()
                (0 until bindIds.length()).forEach { i ->
                    s.devices.firstOrNull { it.bindId == bindIds.getInt(i) && it.roomId == room.id }?.members?.add(id)
                }
            }
            JSONObject()
        }

        cloud.route("/himit-dms/delete_member_control_room") { call ->
            val home = admin(s, call)
            val id = call.param("delCustomerId").toIntOrNull() ?: 0
            val room = roomsOfHome(s, home).firstOrNull { it.id.toString() == call.param("roomId") && id in it.members }
                ?: throw CloudError(300001, "room not controlled by the member")
            room.members.remove(id)
            s.devices.filter { it.roomId == room.id }.forEach { it.members.remove(id) }
            JSONObject()
        }
    }

    /** [account] becomes a member of [home] and gets a "joined" message (MessageType "2"). */
    fun join(home: Home, account: Account) {
        synchronized(CloudServer.state) { home.members[account.customerId] = false }
        MsgRoutes.homeMessage(account, home, "2", "Welcome", "You joined ${home.name}", JSONObject())
    }

    private fun url(name: String) = "${CloudServer.host}/himit-lgs/image/$name"

    private fun account(s: CloudState, id: String): Account =
        s.accounts.firstOrNull { it.customerId.toString() == id } ?: throw CloudError(600708, "user does not exist")

    /** The home named by the call's homeId, of which the caller is a member; 300001 otherwise. */
    private fun member(s: CloudState, call: Call): Home {
        val home = s.home(call.param("homeId").toIntOrNull() ?: 0)
        if (s.caller(call).customerId !in home.members) throw CloudError(300001, "not a member")
        return home
    }

    /** The same, when the caller is its administrator. */
    private fun admin(s: CloudState, call: Call): Home {
        val home = member(s, call)
        if (home.members[s.caller(call).customerId] != true) throw CloudError(300001, "not the administrator")
        return home
    }

    /** Every room of the home. */
    private fun roomsOfHome(s: CloudState, home: Home): List<Room> {
        val floors = s.floors.filter { it.homeId == home.id }.map { it.id }
        return s.rooms.filter { it.floorId in floors }
    }

    private fun roomsOf(s: CloudState, home: Home, id: Int) =
        roomsOfHome(s, home).filter { home.members[id] == true || id in it.members }

    private fun devicesOf(s: CloudState, home: Home, id: Int) = s.devices.filter {
        it.bound && it.homeId == home.id && it.roomId != 0 && (home.members[id] == true || id in it.members)
    }
}

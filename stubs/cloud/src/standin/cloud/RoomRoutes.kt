/*
 * Stand-in for the app's cloud: the floors and rooms of a home (HOME service, /himit-lgs) and the
 * devices in each room (DEVICE service, /himit-dms), answered from CloudState.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

object RoomRoutes {

    /** The most floors a home and rooms a floor may hold (errors 300007 and 300008). */
    const val MAX_FLOORS = 8
    const val MAX_ROOMS = 64

    fun install(cloud: CloudServer) {
        val s = cloud.state

        cloud.route("/himit-lgs/get_floor_list") { call ->
            val home = member(s, call, call.param("homeId").toIntOrNull() ?: 0)
            JSONObject().put("floorList", JSONArray(floorsOf(s, home.id).map { floorJson(it) }))
        }

        cloud.route("/himit-lgs/get_room_list") { call ->
            val floor = floor(s, call.param("floorId"))
            member(s, call, floor.homeId)
            JSONObject().put("roomList", JSONArray(roomsOf(s, floor.id).map {
                JSONObject().put("roomId", it.id).put("roomName", it.name).put("roomDesc", it.desc)
            }))
        }

        // floorId "" (or 0) adds a floor, any other id renames that floor.
        cloud.route("/himit-lgs/save_floor_info") { call ->
            val home = admin(s, call, call.param("homeId").toIntOrNull() ?: 0)
            val name = call.param("floorName").trim()
            if (name.isEmpty()) throw CloudError(600402, "floorName empty")
            val id = call.param("floorId").toIntOrNull() ?: 0
            if (floorsOf(s, home.id).any { it.id != id && it.name.equals(name, ignoreCase = true) }) {
                throw CloudError(300013, "floor name exists")
            }
            val floor = if (id == 0) {
                if (floorsOf(s, home.id).size >= MAX_FLOORS) throw CloudError(300007, "at most $MAX_FLOORS floors")
                Floor(s.nextId(), home.id, name).also { s.floors.add(it) }
            } else {
                floor(s, call.param("floorId")).also { if (it.homeId != home.id) throw CloudError(300001, "no such floor") }
            }
            floor.name = name
            floor.desc = call.param("floorDesc")
            call.param("floorType").toIntOrNull()?.let { floor.type = it }
            JSONObject().put("floorId", floor.id)
        }

        // roomId "0" or "" adds a room to floorId, any other id renames that room.
        cloud.route("/himit-lgs/save_room_info") { call ->
            val id = call.param("roomId").toIntOrNull() ?: 0
            val floor = if (id == 0) floor(s, call.param("floorId")) else floor(s, room(s, call.param("roomId")).floorId.toString())
            admin(s, call, floor.homeId)
            val name = call.param("roomName").trim()
            if (name.isEmpty()) throw CloudError(600402, "roomName empty")
            if (roomsOf(s, floor.id).any { it.id != id && it.name.equals(name, ignoreCase = true) }) {
                throw CloudError(300003, "room name exists")
            }
            val room = if (id == 0) {
                if (roomsOf(s, floor.id).size >= MAX_ROOMS) throw CloudError(300008, "at most $MAX_ROOMS rooms")
                Room(s.nextId(), floor.id, name).also { s.rooms.add(it) }
            } else {
                room(s, call.param("roomId"))
            }
            room.name = name
            room.desc = call.param("roomDesc")
            call.param("defaultRoom").takeIf { it.isNotEmpty() }?.let { room.defaultRoom = it }
            JSONObject().put("roomId", room.id)
        }

        // Adds floorCount new floors ("1F", "2F"... by the first free numbers), each holding the
        // rooms of roomList; roomCount must be their number.
        cloud.route("/himit-lgs/save_floor_room_list") { call ->
            val home = admin(s, call, call.param("homeId").toIntOrNull() ?: 0)
            val floorCount = call.param("floorCount").toIntOrNull() ?: 0
            val list = call.body.optJSONArray("roomList") ?: JSONArray()
            val names = (0 until list.length()).map { list.getJSONObject(it).optString("roomName").trim() }
            if (floorCount < 1 || names.isEmpty() || names.size != call.param("roomCount").toIntOrNull()) {
                throw CloudError(600402, "bad counts")
            }
            if (names.any { it.isEmpty() } || names.toSet().size != names.size) throw CloudError(300003, "room names repeat")
            if (names.size > MAX_ROOMS) throw CloudError(300008, "at most $MAX_ROOMS rooms")
            if (floorsOf(s, home.id).size + floorCount > MAX_FLOORS) throw CloudError(300007, "at most $MAX_FLOORS floors")
            var n = 0
            repeat(floorCount) {
                do n++ while (floorsOf(s, home.id).any { it.name == "${n}F" })
                val floor = Floor(s.nextId(), home.id, "${n}F").also { s.floors.add(it) }
                for (name in names) s.rooms.add(Room(s.nextId(), floor.id, name))
            }
            JSONObject()
        }

        // A deleted floor takes its rooms with it; their devices stay in the home, in no room.
        cloud.route("/himit-lgs/delete_floor_info") { call ->
            val floor = floor(s, call.param("floorId"))
            admin(s, call, floor.homeId)
            for (room in roomsOf(s, floor.id)) removeRoom(s, room)
            s.floors.remove(floor)
            JSONObject()
        }

        cloud.route("/himit-lgs/delete_room") { call ->
            val room = room(s, call.param("roomId"))
            admin(s, call, floor(s, room.floorId.toString()).homeId)
            removeRoom(s, room)
            JSONObject()
        }

        // "0" for floorId, roomId or deviceType means all of them.
        cloud.route("/himit-dms/get_room_device_list_info") { call ->
            val home = member(s, call, call.param("homeId").toIntOrNull() ?: 0)
            val floorId = call.param("floorId").toIntOrNull() ?: 0
            val roomId = call.param("roomId").toIntOrNull() ?: 0
            val type = call.param("deviceType").toIntOrNull() ?: 0
            val floors = floorsOf(s, home.id).filter { floorId == 0 || it.id == floorId }.map { floor ->
                val rooms = roomsOf(s, floor.id).filter { roomId == 0 || it.id == roomId }.map { room ->
                    val devices = s.devices.filter {
                        it.bound && it.homeId == home.id && it.roomId == room.id && (type == 0 || it.deviceType == type)
                    }
                    JSONObject().put("roomId", room.id.toString()).put("floorId", floor.id.toString())
                        .put("roomName", room.name).put("roomDesc", room.desc)
                        .put("customerDeviceInfo", JSONArray(devices.map { deviceJson(it, home, floor, room, devices.size) }))
                }
                JSONObject().put("floorId", floor.id.toString()).put("floorName", floor.name)
                    .put("roomInfoList", JSONArray(rooms))
            }
            JSONObject().put("floorInfoList", JSONArray(floors))
        }

        cloud.route("/himit-dms/get_own_room_customer_list") { call ->
            member(s, call, call.param("homeId").toIntOrNull() ?: 0)
            val room = room(s, call.param("roomId"))
            JSONObject().put("ownRoomCustomerInfo", JSONArray(room.members.mapNotNull { id ->
                s.accounts.firstOrNull { it.customerId == id }?.let {
                    JSONObject().put("customerId", it.customerId.toString())
                        .put("customerName", "${it.firstName} ${it.lastName}".trim())
                        .put("customerImageUrl", it.photoUrl)
                }
            }))
        }

        // The devices leave the room and stay in the home, in no room.
        cloud.route("/himit-dms/delete_device_from_room") { call ->
            val home = admin(s, call, call.param("homeId").toIntOrNull() ?: 0)
            val roomId = call.param("roomId").toIntOrNull() ?: 0
            val ids = call.body.optJSONArray("bindIdList") ?: JSONArray()
            val bindIds = (0 until ids.length()).map { ids.getInt(it) }
            val devices = s.devices.filter { it.bindId in bindIds && it.homeId == home.id && it.roomId == roomId }
            if (devices.isEmpty()) throw CloudError(300001, "no such device in the room")
            devices.forEach { it.floorId = 0; it.roomId = 0 }
            JSONObject()
        }
    }

    private fun floorsOf(s: CloudState, homeId: Int) = s.floors.filter { it.homeId == homeId }

    private fun roomsOf(s: CloudState, floorId: Int) = s.rooms.filter { it.floorId == floorId }

    private fun floor(s: CloudState, id: String): Floor =
        s.floors.firstOrNull { it.id.toString() == id } ?: throw CloudError(300001, "no such floor")

    private fun room(s: CloudState, id: String): Room =
        s.rooms.firstOrNull { it.id.toString() == id } ?: throw CloudError(300001, "no such room")

    /** The home, when the caller is one of its members. */
    private fun member(s: CloudState, call: Call, homeId: Int): Home {
        val home = s.home(homeId)
        if (!home.members.containsKey(s.caller(call).customerId)) throw CloudError(300001, "not a member")
        return home
    }

    /** The home, when the caller is its administrator. */
    private fun admin(s: CloudState, call: Call, homeId: Int): Home {
        val home = member(s, call, homeId)
        if (home.members[s.caller(call).customerId] != true) throw CloudError(300001, "not the administrator")
        return home
    }

    private fun removeRoom(s: CloudState, room: Room) {
        s.devices.filter { it.roomId == room.id }.forEach { it.floorId = 0; it.roomId = 0 }
        s.rooms.remove(room)
    }

    private fun floorJson(f: Floor) = JSONObject().put("floorId", f.id).put("floorType", f.type)
        .put("floorName", f.name).put("floorDesc", f.desc)

    private fun deviceJson(d: Device, home: Home, floor: Floor, room: Room, total: Int) = JSONObject()
        .put("bindId", d.bindId).put("deviceId", d.deviceId).put("deviceNickName", d.nickName)
        .put("wifiId", d.wifiId).put("onLineStatus", if (d.online) 1 else 0).put("deviceImgId", d.imgId)
        .put("roomId", room.id).put("homeId", home.id).put("floorId", floor.id).put("deviceType", d.deviceType)
        .put("roomDeviceTotalNum", total).put("homeName", home.name).put("floorName", floor.name)
        .put("rooName", room.name)
}

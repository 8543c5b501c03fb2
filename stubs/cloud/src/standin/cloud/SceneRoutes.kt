/*
 * Stand-in for the app's cloud: the scene service (paths under /himit-scene), answered from CloudState.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

/** A command of a scene task: the device property and the value a run sets it to. */
class SceneCmd(val cmdType: String, val cmdValue: String)

/** A device a scene task acts on, as the app picked it room by room. */
class SceneDevice(
    val roomId: String, val deviceId: String, val wifiId: String, val bindId: Int,
    val roomName: String, val deviceCount: Int
)

class SceneTask(
    val id: Int, val name: String, val deviceType: Int, val wifiId: String, val deviceId: String,
    val devices: List<SceneDevice>, val cmds: List<SceneCmd>
) {
    /** The devices a run reaches: the picked ones, or the task's own device when none were picked. */
    fun targets(): List<Pair<String, String>> =
        if (devices.isEmpty()) listOf(wifiId to deviceId) else devices.map { it.wifiId to it.deviceId }
}

/** The room-temperature trigger of a sceneType "3" scene; operateType 1 "=", 3 ">", 4 "<". */
class SceneCondition(
    val statusValue: Int, val operateType: Int, val statusParamValue: Int,
    val roomId: String, val deviceId: String, val wifiId: String
)

/**
 * A scene of a home. sceneType "1" manual (run by hand), "2" timed, "3" on a room temperature;
 * status "1" enabled, "2" disabled ("" for manual); regularUse "1" marks a favourite.
 */
class Scene(val id: Int, val homeId: Int, val customerId: Int) {
    var name = ""
    var type = "1"
    var iconId = ""
    var status = ""
    var regularUse = "0"
    var executionTime = ""
    var executionDate = ""
    var executionCycle = ""
    var timezone = ""
    var tasks: List<SceneTask> = emptyList()
    var condition: SceneCondition? = null
}

object SceneRoutes {

    /** The cloud's default scene icons (id and name); their urls point at this host. */
    val defaultIcons = listOf(1 to "Home", 2 to "Leave", 3 to "Sleep", 4 to "Morning", 5 to "Movie", 6 to "Dinner")

    fun install(cloud: CloudServer) {
        val s = cloud.state

        cloud.route("/himit-scene/get_scenes") { call ->
            val home = memberHome(s, call, call.param("groupId"))
            val type = call.param("sceneType")
            val regular = call.param("regularUse")
            // sceneType "4" is the Home tab's "automatic": timed and temperature scenes
            val rows = s.scenes.filter { it.homeId == home.id }
                .filter { regular.isEmpty() || it.regularUse == regular }
                .filter { type.isEmpty() || it.type == type || (type == "4" && it.type != "1") }
            val start = call.param("start").toIntOrNull() ?: 0
            val limit = call.param("limit").toIntOrNull() ?: 0
            val page = if (limit > 0) rows.drop(start).take(limit) else rows
            JSONObject().put(
                "data", JSONObject().put("rows", JSONArray(page.map { json(s, it) }))
                    .put("start", start).put("limit", limit).put("total", rows.size)
                    .put("usedDeviceInfoList", JSONArray())
            )
        }

        // sceneId "0" creates a scene, any other id updates that scene with what the app sends
        cloud.route("/himit-scene/update_scene") { call ->
            val me = s.caller(call)
            val home = memberHome(s, call, call.param("groupId"))
            if (call.param("sceneName").isBlank()) throw CloudError(600402, "sceneName is empty")
            val dropped = call.param("delTaskMap").split(';', ',').mapNotNull { it.trim().toIntOrNull() }
            val tasks = parseTasks(s, call.body.optJSONArray("taskList") ?: JSONArray()).filter { it.id !in dropped }
            val targets = tasks.flatMap { task -> task.targets().distinct() }
            if (targets.size != targets.distinct().size) throw CloudError(500002, "same device in two tasks")
            val sceneId = call.param("sceneId")
            val scene = if (sceneId == "0") Scene(s.nextId(), home.id, me.customerId).also { s.scenes.add(it) }
            else scene(s, call, sceneId)
            scene.name = call.param("sceneName")
            scene.type = call.param("sceneType")
            scene.iconId = call.param("sceneIconId")
            scene.status = call.param("status")
            scene.regularUse = call.param("regularUse").ifEmpty { "0" }
            scene.executionTime = call.param("executionTime")
            scene.executionDate = call.param("executionDate")
            scene.executionCycle = call.param("executionCycle")
            scene.timezone = call.param("timezone")
            scene.tasks = tasks
            scene.condition = call.body.optJSONObject("sceneTrigCondition")?.let {
                SceneCondition(
                    it.optInt("statusValue"), it.optInt("operateType"), it.optInt("statusParamValue"),
                    it.optString("roomId"), it.optString("deviceId"), it.optString("wifiId")
                )
            }
            JSONObject()
        }

        cloud.route("/himit-scene/delete_scene") { call ->
            s.scenes.remove(scene(s, call, call.param("sceneId")))
            JSONObject()
        }

        // Runs every task's commands on its devices; nothing changes when one of them is missing
        // or offline.
        cloud.route("/himit-scene/exe_scene") { call ->
            val scene = scene(s, call, call.param("sceneId"))
            val runs = scene.tasks.flatMap { task ->
                task.targets().map { (wifiId, deviceId) ->
                    val device = s.devices.firstOrNull { it.wifiId == wifiId && it.deviceId == deviceId && it.homeId == scene.homeId }
                    if (device == null || !device.online) throw CloudError(500001, "device $deviceId can't run the scene")
                    device to task.cmds
                }
            }
            runs.forEach { (device, cmds) -> cmds.forEach { device.status[it.cmdType] = it.cmdValue } }
            JSONObject()
        }

        cloud.route("/himit-scene/openOrClose_scene") { call ->
            val scene = scene(s, call, call.param("sceneId"))
            if (scene.type == "1") throw CloudError(300001, "a manual scene has no on/off")
            scene.status = call.param("status")
            JSONObject()
        }

        cloud.route("/himit-scene/regular_scene") { call ->
            scene(s, call, call.param("sceneId")).regularUse = call.param("regularUse")
            JSONObject()
        }

        // Whether the caller has timed or temperature scenes in any of their homes.
        cloud.route("/himit-scene/check_regular") { call ->
            val me = s.caller(call)
            val homes = s.homes.filter { me.customerId in it.members }.map { it.id }
            if (s.scenes.none { it.homeId in homes && it.type != "1" }) throw CloudError(300001, "no timed or temperature scene")
            JSONObject()
        }

        // Takes a controller (wifiId), one of its devices or a member's scenes out of a home's scenes.
        cloud.route("/himit-scene/unbound") { call ->
            val home = memberHome(s, call, call.param("groupId"))
            val wifiId = call.param("wifiId")
            val deviceId = call.param("deviceId")
            val customer = call.param("opCustomerId").toIntOrNull()
            s.scenes.removeAll { it.homeId == home.id && it.customerId == customer }
            if (wifiId.isNotEmpty()) s.scenes.filter { it.homeId == home.id }.forEach { scene ->
                scene.tasks = scene.tasks.mapNotNull { task ->
                    val gone = { w: String, d: String -> w == wifiId && (deviceId.isEmpty() || d == deviceId) }
                    if (task.devices.isEmpty()) task.takeUnless { gone(it.wifiId, it.deviceId) }
                    else task.devices.filterNot { gone(it.wifiId, it.deviceId) }.takeIf { it.isNotEmpty() }?.let {
                        SceneTask(task.id, task.name, task.deviceType, it[0].wifiId, it[0].deviceId, it, task.cmds)
                    }
                }
            }
            JSONObject()
        }

        cloud.route("/himit-scene/get_default_scene_icon") { _ ->
            JSONObject().put("data", JSONArray(defaultIcons.map { (id, name) ->
                JSONObject().put("sceneIconId", id).put("url", "${cloud.host}/himit-scene/icon/$id.png")
                    .put("name", name).put("type", 1)
            }))
        }
    }

    /** The home groupId names, when the caller is one of its members. */
    private fun memberHome(s: CloudState, call: Call, groupId: String): Home {
        val me = s.caller(call)
        val home = s.home(groupId.toIntOrNull() ?: -1)
        if (me.customerId !in home.members) throw CloudError(300001, "not a member of this home")
        return home
    }

    /** A scene of one of the caller's homes. */
    private fun scene(s: CloudState, call: Call, sceneId: String): Scene {
        val me = s.caller(call)
        return s.scenes.firstOrNull { scene ->
            scene.id.toString() == sceneId && s.homes.any { it.id == scene.homeId && me.customerId in it.members }
        }
            ?: throw CloudError(300001, "no such scene")
    }

    /** Tasks as the app sends them; a task without an id ("0") gets one. */
    private fun parseTasks(s: CloudState, list: JSONArray): List<SceneTask> = (0 until list.length()).map { i ->
        val t = list.getJSONObject(i)
        val devices = t.optJSONArray("deviceList") ?: JSONArray()
        val cmds = t.optJSONArray("cmdList") ?: JSONArray()
        SceneTask(
            t.optString("sceneTaskId").toIntOrNull()?.takeIf { it > 0 } ?: s.nextId(),
            t.optString("sceneTaskName"), t.optInt("deviceType", 1), t.optString("wifiId"), t.optString("deviceId"),
            (0 until devices.length()).map { devices.getJSONObject(it) }.map {
                SceneDevice(
                    it.optString("roomId"), it.optString("deviceId"), it.optString("wifiId"), it.optInt("bindId"),
                    it.optString("roomName"), it.optInt("deviceCount")
                )
            },
            (0 until cmds.length()).map { cmds.getJSONObject(it) }.map { SceneCmd(it.optString("cmdType"), it.optString("cmdValue")) }
        )
    }

    /** A scene in the fields of the app's Scene model; the trigger's floor and room names come from the state. */
    private fun json(s: CloudState, scene: Scene): JSONObject {
        val c = scene.condition
        val room = c?.roomId?.toIntOrNull()?.let { id -> s.rooms.firstOrNull { it.id == id } }
        val floor = room?.let { r -> s.floors.firstOrNull { it.id == r.floorId } }
        return JSONObject().put("sceneId", scene.id.toString()).put("sceneName", scene.name)
            .put("groupId", scene.homeId.toString()).put("customerId", scene.customerId.toString())
            .put("sceneType", scene.type).put("sceneIconId", scene.iconId).put("status", scene.status)
            .put("regularUse", scene.regularUse).put("executionTime", scene.executionTime)
            .put("executionDate", scene.executionDate).put("executionCycle", scene.executionCycle)
            .put("timezone", scene.timezone).put("beanType", 0)
            .put("taskList", JSONArray(scene.tasks.map { t ->
                JSONObject().put("sceneTaskId", t.id.toString()).put("sceneTaskName", t.name)
                    .put("deviceType", t.deviceType).put("wifiId", t.wifiId).put("deviceId", t.deviceId)
                    .put("deviceList", JSONArray(t.devices.map {
                        JSONObject().put("roomId", it.roomId).put("deviceId", it.deviceId).put("wifiId", it.wifiId)
                            .put("bindId", it.bindId).put("roomName", it.roomName).put("deviceCount", it.deviceCount)
                    }))
                    .put("cmdList", JSONArray(t.cmds.map { JSONObject().put("cmdType", it.cmdType).put("cmdValue", it.cmdValue) }))
            }))
            .put("sceneTrigCondition", JSONObject().put("statusValue", c?.statusValue ?: 0)
                .put("operateType", c?.operateType ?: 0).put("statusParamValue", c?.statusParamValue ?: 0)
                .put("roomId", c?.roomId ?: "").put("deviceId", c?.deviceId ?: "").put("wifiId", c?.wifiId ?: "")
                .put("floorName", floor?.name ?: "").put("roomName", room?.name ?: ""))
    }
}
